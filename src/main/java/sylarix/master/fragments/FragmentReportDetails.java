/*
 * Builds the report list for one test from its fragment arguments. It shows the test name, then
 * adds one TextView for each report whose flag argument is "1", in the fixed order of two parallel
 * arrays.
 */
package sylarix.master.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import sylarix.master.R;
import sylarix.master.utils.Constant;

/**
 * Lists the reports of one test whose flag argument is "1". A missed test comes with only the
 * solution flag set.
 */
public class FragmentReportDetails extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_details, container, false);
        LinearLayout reports = (LinearLayout) rootView.findViewById(R.id.reports);
        // The arguments are required: without them the next line fails on a null bundle.
        Bundle bundle = getArguments();
        ((TextView) rootView.findViewById(R.id.testname)).setText(bundle.getString("toTestReportTestName"));
        // flags and names are paired by index and must keep the same length and order. For
        // example, i = 6 pairs Constant.SOLUTION with "Solution".
        String[] flags = {Constant.TESTANALYSIS, Constant.QUESTIONANSWER, Constant.TTS, Constant.TTT, Constant.DL, Constant.COMP, Constant.SOLUTION, Constant.CERTIFICATE};
        String[] names = {"Test Analysis", "Question Answer", "Time Taken In Subject", "Time Taken In Topic", "Difficulty Level", "Comparison", "Solution", "Certificate"};
        for (int i = 0; i < flags.length; i++) {
            // A missing argument reads as null and any value other than "1" is skipped, so only
            // flagged reports get a row.
            if ("1".equals(bundle.getString(flags[i]))) {
                TextView report = new TextView(getActivity());
                report.setText(names[i]);
                reports.addView(report);
            }
        }
        return rootView;
    }
}
