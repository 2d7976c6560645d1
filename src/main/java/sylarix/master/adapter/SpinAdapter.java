/*
 * Supplies spinner rows for an Object array whose element class is chosen by a TypeOfData value.
 * getView, for the closed spinner, and getDropDownView, for the open list, both inflate
 * spinner_element and keep its title TextView in a ViewHolder stored as the view's tag. Each
 * applies type-specific styling once, at inflation, then sets the text from the item's name field,
 * or from toString for TestDetail. For types with a case, every element must be of the class that
 * case casts to. ReportList colors are applied to the closed spinner only.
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

public class SpinAdapter extends ArrayAdapter<Object> {
    private Context context;
    /**
     * getCount and getItem read this array rather than ArrayAdapter's own list, so the count is
     * always its length.
     */
    private Object[] values;
    private LayoutInflater inflater;
    /**
     * Drives both the styling at inflation and the cast when binding; since styling happens only
     * when a row is first inflated, changing it after rows exist leaves recycled rows styled for
     * the old value.
     */
    TypeOfData typeOfdata;

    public SpinAdapter(Context context, int textViewResourceId,
                       Object[] values, TypeOfData typeOfdata) {
        // textViewResourceId goes only to the superclass; rows built here always come from
        // spinner_element.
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
        // The position is the id, so ids are not stable if the array is reordered.
        return position;
    }


    /**
     * Caches the title view so a recycled row skips findViewById.
     */
    public class ViewHolder {
        TextView name;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        View view = convertView;

        // A recycled view already carries its holder and styling, so only the text is reset below.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.spinner_element, null);
            holder.name = (TextView) view.findViewById(R.id.title);
            holder.name.setTypeface(Global.AppsFont);

            if (typeOfdata == TypeOfData.TestDetail) {
                holder.name.setGravity(Gravity.LEFT);
                // Padding is in pixels: 10 on the left, none elsewhere.
                holder.name.setPadding(10, 0, 0, 0);
            }
            if (typeOfdata == TypeOfData.TestSubject) {
                LinearLayout splayout = (LinearLayout) view.findViewById(R.id.splayoutbackground);
                splayout.setBackgroundColor(context.getResources().getColor(R.color.click));
            }
            // In the closed spinner a ReportList row gets click-colored text over a transparent
            // background; drop-down rows keep the layout's colors.
            if (typeOfdata == TypeOfData.ReportList) {
                holder.name.setTextColor(context.getResources().getColor(R.color.click));
                LinearLayout splayout = (LinearLayout) view.findViewById(R.id.splayoutbackground);
                splayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Each case casts values[position] to its type's class, so an element of another class
        // throws ClassCastException. A TypeOfData with no case falls to default and sets no text:
        // a fresh row shows the layout's text, a recycled row keeps its previous label.
        switch (typeOfdata) {
            case Course:
                final Course course = (Course) values[position];
                holder.name.setText(course.name);
                break;
            case TestSubject:
                final TestSubjectCategory cat = (TestSubjectCategory) values[position];
                holder.name.setText(cat.name);

                break;

            case TestDetail:
                // Any element class works here since only toString is used; a String shows as
                // itself.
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
     * Builds open-list rows the same way as getView, except that ReportList rows get no color
     * changes.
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
                // Logs the name and the position each time a drop-down row is bound.
                Log.d("holdername","holdername"+cat.name);
                Log.d("holdername","holdername"+position);
                holder.name.setText(cat.name);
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
