/*
 * Checks SpinAdapter and SpinAdapter1 for each listed TypeOfData by binding two values whose names
 * are set, then reading the title text, its colour and the row background of closed and drop-down
 * views. Each adapter is asked twice per view kind, the second time with the first view to
 * recycle, and must hand that same view back bound to the second item. Expected colours come from
 * app resources and from the title colour that the spinner_element layout sets.
 */
package sylarix.master.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import sylarix.master.R;
import sylarix.master.json.BookmarkLanguagesDetail;
import sylarix.master.json.Course;
import sylarix.master.json.LanguagesDetail;
import sylarix.master.json.ReportSpinList;
import sylarix.master.json.Subjects;
import sylarix.master.json.TestSubjectCategory;
import sylarix.master.model.TypeOfData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SpinAdapterTest {
    /**
     * Robolectric's application context; no activity is needed to inflate these rows.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Closed and dropped-down rows of both adapters, new and recycled, for every type they bind. */
    @Test
    public void rowsShowEachTypesNameInItsColours() throws Exception {
        int click = context.getColor(R.color.click), white = context.getColor(R.color.white), clear = context.getColor(R.color.transparent);
        // The title colour the layout sets, expected on every row except closed ReportList rows.
        int layoutText = ((TextView) LayoutInflater.from(context).inflate(R.layout.spinner_element, null).findViewById(R.id.title)).getCurrentTextColor();
        // Pairs each list kind with the class of the two values it is given.
        Object[][] table = {{TypeOfData.Course, Course.class}, {TypeOfData.TestSubject, TestSubjectCategory.class},
                {TypeOfData.TestDetail, String.class}, {TypeOfData.Languages, LanguagesDetail.class},
                {TypeOfData.BookmarkLanguages, BookmarkLanguagesDetail.class}, {TypeOfData.docsubject, Subjects.class},
                {TypeOfData.ReportList, ReportSpinList.class}};
        for (Object[] row : table) {
            TypeOfData type = (TypeOfData) row[0];
            Class<?> model = (Class<?>) row[1];
            Object[] values = new Object[2];
            for (int i = 0; i < 2; i++) {
                // TestDetail shows any element's toString value; the others their name.
                values[i] = model == String.class ? type + " " + i : model.getConstructor().newInstance();
                if (model != String.class) model.getField("name").set(values[i], type + " " + i);
            }
            // Only TestSubject rows, closed and open, are expected to have the click colour as
            // background; the rest have none.
            Integer background = type == TypeOfData.TestSubject ? (Integer) click : null;
            for (ArrayAdapter<Object> adapter : Arrays.asList(new SpinAdapter(context, android.R.layout.simple_spinner_item, values, type),
                    new SpinAdapter1(context, android.R.layout.simple_spinner_item, values, type))) {
                String what = adapter.getClass().getSimpleName() + " " + type;
                // Closed ReportList rows differ by adapter: SpinAdapter colours the text with
                // click and SpinAdapter1 with white, and both use a transparent background.
                boolean report = type == TypeOfData.ReportList;
                View closed = adapter.getView(0, null, null);
                check(what, closed, type + " 0", !report ? layoutText : adapter instanceof SpinAdapter ? click : white, report ? (Integer) clear : background);
                // Passing the first view back must return that same view, now showing the second
                // item.
                assertSame(closed, adapter.getView(1, closed, null));
                check(what, closed, type + " 1", !report ? layoutText : adapter instanceof SpinAdapter ? click : white, report ? (Integer) clear : background);
                View open = adapter.getDropDownView(0, null, null);
                check(what + " drop-down", open, type + " 0", layoutText, background);
                assertSame(open, adapter.getDropDownView(1, open, null));
                check(what + " drop-down", open, type + " 1", layoutText, background);
            }
        }
    }

    /**
     * Text and colour come from R.id.title and the background from R.id.splayoutbackground; a null
     * background expects no drawable, and any other value a ColorDrawable of that colour.
     */
    private static void check(String what, View row, String text, int textColor, Integer background) {
        TextView title = row.findViewById(R.id.title);
        assertEquals(what, text, title.getText().toString());
        assertEquals(what, textColor, title.getCurrentTextColor());
        Drawable drawn = row.findViewById(R.id.splayoutbackground).getBackground();
        assertEquals(what, background, drawn == null ? null : (Integer) ((ColorDrawable) drawn).getColor());
    }
}
