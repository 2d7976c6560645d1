/*
 * Feeds a spinner from an Object array whose element class is named by a TypeOfData value. It
 * differs from SpinAdapter only in that closed ReportList rows get white text instead of the click
 * color, and TestSubject rows are logged in both views. Each view method inflates spinner_element
 * when no view is recycled, keeps the title TextView in a ViewHolder tag, and styles the row once
 * for its type. It then sets the text from the matching class's name field, or from toString for
 * TestDetail.
 */
package sylarix.master.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import sylarix.master.R;
import sylarix.master.json.BookmarkLanguagesDetail;
import sylarix.master.json.Course;
import sylarix.master.json.LanguagesDetail;
import sylarix.master.json.ReportSpinList;
import sylarix.master.json.Subjects;
import sylarix.master.json.TestSubjectCategory;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.Global;

public class SpinAdapter1 extends ArrayAdapter<Object> {
    private Context context;
    /**
     * Held as passed in; getCount returns its length and getItem indexes it directly, so a
     * position past the end throws ArrayIndexOutOfBoundsException.
     */
    private Object[] values;
    private LayoutInflater inflater;
    /**
     * Styling happens only at inflation and binding casts by this value, so it must stay the same
     * while rows are in use.
     */
    TypeOfData typeOfdata;

    public SpinAdapter1(Context context, int textViewResourceId,
                       Object[] values, TypeOfData typeOfdata) {
        super(context, textViewResourceId, values);
        this.typeOfdata = typeOfdata;
        this.context = context;
        this.values = values;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the array order changes.
        return position;
    }


    /**
     * Keeps the title view so a reused row needs no new lookup.
     */
    public class ViewHolder {
        TextView name;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        View view = convertView;

        // Only a fresh row is inflated and styled; a recycled view keeps the styling from its
        // inflation, which matches because one adapter has one typeOfdata.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the root element's layout_ attributes.
            view = inflater.inflate(R.layout.spinner_element, null);
            holder.name = (TextView) view.findViewById(R.id.title);
            holder.name.setTypeface(Global.AppsFont);

            if (typeOfdata == TypeOfData.TestDetail) {
                holder.name.setGravity(Gravity.LEFT);
                holder.name.setPadding(10, 0, 0, 0);
            }
            if (typeOfdata == TypeOfData.TestSubject) {
                LinearLayout splayout = (LinearLayout) view.findViewById(R.id.splayoutbackground);
                splayout.setBackgroundColor(context.getResources().getColor(R.color.click));
            }
            // Closed ReportList rows get white text over a transparent background; getDropDownView
            // leaves ReportList rows with the layout's colors.
            if (typeOfdata == TypeOfData.ReportList) {
                holder.name.setTextColor(context.getResources().getColor(R.color.white));
                LinearLayout splayout = (LinearLayout) view.findViewById(R.id.splayoutbackground);
                splayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Each case casts the element to the class for typeOfdata, so a TestSubject adapter given,
        // say, a Course throws ClassCastException. A TypeOfData with no case changes no text, so a
        // recycled row shows its old label.
        switch (typeOfdata) {
            case Course:
                final Course course = (Course) values[position];
                holder.name.setText(course.name);
                break;
            case TestSubject:
                final TestSubjectCategory cat = (TestSubjectCategory) values[position];
                holder.name.setText(cat.name);
                // Logs the name and position under the tag "holdername02" each time the closed
                // spinner row is bound.
                Log.d("holdername02","holdername"+cat.name);
                Log.d("holdername02","holdername"+position);

                break;

            case TestDetail:
                // Only toString is called, so the element may be of any class.
                holder.name.setText(values[position].toString());
                break;

            case Languages:
                final LanguagesDetail lan = (LanguagesDetail) values[position];
                holder.name.setText(lan.name);

                break;

            case BookmarkLanguages:
                final BookmarkLanguagesDetail lang = (BookmarkLanguagesDetail) values[position];
                holder.name.setText(lang.name);

                break;
            case docsubject:
                final Subjects subject = (Subjects) values[position];
                holder.name.setText(subject.name);

                break;

            case ReportList:
                final ReportSpinList reportList = (ReportSpinList) values[position];
                holder.name.setText(reportList.name);


                break;
            default:
                break;

        }

        return view;
    }

    /**
     * Open-list rows follow the same steps as getView, without the ReportList colors; TestSubject
     * rows log under "holdername03".
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        View view = convertView;

        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.spinner_element, null);
            holder.name = (TextView) view.findViewById(R.id.title);
            holder.name.setTypeface(Global.AppsFont);


            if (typeOfdata == TypeOfData.TestDetail) {
                holder.name.setGravity(Gravity.LEFT);
                // setPadding takes pixels: 10 on the left, 0 on the other sides.
                holder.name.setPadding(10, 0, 0, 0);
            }
            if (typeOfdata == TypeOfData.TestSubject) {
                LinearLayout splayout = (LinearLayout) view.findViewById(R.id.splayoutbackground);
                splayout.setBackgroundColor(context.getResources().getColor(R.color.click));
            }


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        switch (typeOfdata) {
            case Course:
                final Course course = (Course) values[position];
                holder.name.setText(course.name);
                break;
            case TestSubject:
                final TestSubjectCategory cat = (TestSubjectCategory) values[position];
                holder.name.setText(cat.name);
                Log.d("holdername03","holdername"+cat.name);
                Log.d("holdername03","holdername"+position);
                break;

            case TestDetail:
                holder.name.setText(values[position].toString());
                break;

            case Languages:
                final LanguagesDetail lan = (LanguagesDetail) values[position];
                holder.name.setText(lan.name);

                break;

            case BookmarkLanguages:
                final BookmarkLanguagesDetail lang = (BookmarkLanguagesDetail) values[position];
                holder.name.setText(lang.name);

                break;
            case docsubject:
                final Subjects subject = (Subjects) values[position];
                holder.name.setText(subject.name);

                break;

            case ReportList:
                final ReportSpinList reportList = (ReportSpinList) values[position];
                holder.name.setText(reportList.name);


                break;

            default:
                break;

        }

        return view;
    }

}
