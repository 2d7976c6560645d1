package sylarix.master.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import paymentgateway.instamojo.GetOrderIDResponse;
import paymentgateway.instamojo.OrderResponse;

/**
 * Reads the portal's JSON answers into the model classes. Each key fills the public String field of
 * the same name. A list reader gives an empty array for any answer that is not a JSON array; a single
 * reader gives an object whose fields stay null when the answer lacks them or is not a JSON object.
 */
public class JSONUtils {

    public static GetOrderIDResponse GetOrderIDResponse(String response) {
        return read(response, GetOrderIDResponse.class);
    }

    public static OrderResponse Orderresposne(String response) {
        return read(response, OrderResponse.class);
    }

    public static RegisterResponse SendEmailResponse(String response) {
        return read(response, RegisterResponse.class);
    }

    public static ProfileDetail getProfile(String response) {
        return read(response, ProfileDetail.class);
    }

    public static Subjects[] getSubjects(String response) {
        return readArray(response, Subjects.class);
    }

    public static DocumentDetail[] getDocumentDashboard(String response) {
        return readArray(response, DocumentDetail.class);
    }

    /**
     * Never throws on bad input: unparsable text, a JSON array or null gives an item whose fields
     * are all null.
     */
    private static <T> T read(String response, Class<T> type) {
        T item = newItem(type);
        try {
            fill(item, new JSONObject(response));
        } catch (Exception e) {
            // not a JSON object: the fields stay null
        }
        return item;
    }

    /**
     * The cast is sound because Array.newInstance makes an array of exactly type.
     */
    @SuppressWarnings("unchecked")
    private static <T> T[] readArray(String response, Class<T> type) {
        List<T> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not JSON objects, for example a bare number or null, are
                // skipped and not counted.
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    items.add(fill(newItem(type), object));
                }
            }
        } catch (Exception e) {
            // not a JSON array: no items
        }
        // An answer that is not an array gives an empty array, never null.
        return items.toArray((T[]) Array.newInstance(type, items.size()));
    }

    private static <T> T fill(T item, JSONObject object) throws IllegalAccessException {
        for (Field field : item.getClass().getFields()) {
            Object value = object.opt(field.getName());
            // A JSON null and an absent key are both skipped, so the field keeps null instead of
            // the text "null". Numbers become text, e.g. 2.5 gives "2.5".
            if (field.getType() == String.class && value != null && value != JSONObject.NULL) {
                field.set(item, value.toString());
            }
        }
        return item;
    }

    private static <T> T newItem(Class<T> type) {
        try {
            // Each model needs a public no-argument constructor. Without one this throws
            // IllegalStateException rather than returning null.
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
