/*
 * Runs the startup as a chain of two form POSTs. It reads the stored student id into
 * Global.StudentID and posts it to the profile URL. A profile with an id is kept in Global and
 * then triggers the storage-setting request. That request's answer fills the Global storage
 * fields, and only then is DocumentFragment placed in frame_container. Both requests go through
 * post(), which sends the id as the "studentid" field and shows Constant.Neterror when the network
 * call fails.
 */
package sylarix.master;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import sylarix.master.fragments.DocumentFragment;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.ProfileDetail;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's start: loads the signed-in student's profile, then the storage setting, then shows the
 * documents screen in frame_container.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Nothing stored gives "", and the profile request is still sent with an empty studentid.
        Global.StudentID = PreferenceManager.getDefaultSharedPreferences(this).getString(Constant.StudentID, "");
        post(Constant.PROFILE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProfileDetail profile = JSONUtils.getProfile(response);
                // getProfile leaves id null when the answer is not a JSON object or has no "id"
                // key. In that case the answer is read again for its "result" text to show, and
                // the setting request is never made.
                if (profile.id != null) {
                    Global.profileDetail = profile;
                    getAwsSetting();
                } else {
                    Toast.makeText(MainActivity.this, JSONUtils.SendEmailResponse(response).result, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void getAwsSetting() {
        post(Constant.AWS_SETTING, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject setting = new JSONObject(response);
                    // optString gives "" for a missing key, so each of these Global fields ends up
                    // empty rather than null.
                    Global.ALLOW_S3 = setting.optString("ALLOW_S3");
                    Global.aws_bucketname = setting.optString("aws_bucketname");
                    Global.aws_clientname = setting.optString("aws_clientname");
                    Global.documentpath = setting.optString("documentpath");
                    // Committed only after all four Global fields are set, so the documents screen
                    // starts with the storage setting in place.
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new DocumentFragment()).commit();
                } catch (JSONException e) {
                    Toast.makeText(MainActivity.this, Constant.Neterror, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shared by both steps. The listener gets the body of a successful answer, and any Volley
     * error becomes the same network-error toast.
     */
    private void post(String url, Response.Listener<String> listener) {
        StringRequest strReq = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this, Constant.Neterror, Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so the value of Global.StudentID
                // at send time is the one posted.
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.StudentID);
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
