/*
 * Reply form for one inbox message. The send button posts the student id, the message's "id"
 * argument, and the typed subject and message as form fields to Constant.COMPOSE_MAIL. The
 * server's "result" text or the network-error text is shown as a toast.
 */
package sylarix.master.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.master.R;
import sylarix.master.json.JSONUtils;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.Map;

/**
 * Reply to an inbox message: arguments "to" (the sender's name) and "id" (the message's id).
 */
public class InboxComposeFragment extends Fragment {
    /**
     * Kept as fields so the request's getParams can read what is in them when the request is sent.
     */
    private EditText subject, message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inbox_compose, container, false);
        ((TextView) rootView.findViewById(R.id.to)).setText(getArguments().getString("to"));
        subject = (EditText) rootView.findViewById(R.id.subject);
        message = (EditText) rootView.findViewById(R.id.message);
        rootView.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail();
            }
        });
        return rootView;
    }

    /**
     * Queues a new request on each call; the form is not cleared afterwards.
     */
    public void sendMail() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.COMPOSE_MAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // result is null when the answer is not a JSON object with a "result" key.
                Toast.makeText(getActivity(), JSONUtils.SendEmailResponse(response).result, Toast.LENGTH_LONG).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), Constant.Neterror, Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley builds these fields when it sends the request, so the text typed before
                // the click is what goes out.
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.StudentID);
                // The "id" argument is read again here, so the fragment's arguments must still be
                // present when the request is sent.
                params.put("id", getArguments().getString("id"));
                params.put("subject", subject.getText().toString());
                params.put("message", message.getText().toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
