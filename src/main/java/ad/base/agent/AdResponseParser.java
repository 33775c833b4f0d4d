package ad.base.agent;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class AdResponseParser {

    public AdResponseParser(String response) {
        try {
            JSONObject root = new JSONObject(response);
            JSONObject adConfig1 = root.optJSONObject(XorDecoder.decode(new byte[]{}, 177));
            JSONObject adConfig2 = root.optJSONObject(StringDecoder.decryptString(new byte[]{}, 242));
            JSONObject adConfig3 = root.optJSONObject(StringDecoder.decryptString(new byte[]{}, 10));
            JSONObject adConfig4 = root.optJSONObject(StringDecoder.decryptString(new byte[]{}, 75));

            if (adConfig1 != null) {
                JSONObject item1 = adConfig1.optJSONObject(XorDecoder.decode(new byte[]{}, 102));
                if (item1 != null) new ItemInfo(item1);

                JSONObject item2 = adConfig1.optJSONObject(StringDecoder.decryptString(new byte[]{}, 151));
                if (item2 != null) new ItemInfo(item2);

                JSONObject item3 = adConfig1.optJSONObject(XorDecoder.decode(new byte[]{}, 146));
                if (item3 != null) new ItemInfo(item3);

                JSONObject item4 = adConfig1.optJSONObject(StringDecoder.decryptString(new byte[]{}, 182));
                if (item4 != null) new ItemInfo(item4);
            }

            if (adConfig2 != null) {
                JSONObject item = adConfig2.optJSONObject(StringDecoder.decryptString(new byte[]{}, 135));
                if (item != null) new ItemInfo(item);
            }

            if (adConfig3 != null) {
                JSONObject item1 = adConfig3.optJSONObject(StringDecoder.decryptString(new byte[]{}, 190));
                if (item1 != null) new ItemInfo(item1);

                JSONObject item2 = adConfig3.optJSONObject(StringDecoder.decryptString(new byte[]{}, 209));
                if (item2 != null) new ItemInfo(item2);
            }

            if (adConfig4 != null) {
                JSONObject item1 = adConfig4.optJSONObject(StringDecoder.decryptString(new byte[]{}, 176));
                if (item1 != null) new ItemInfo(item1);

                JSONObject item2 = adConfig4.optJSONObject(XorDecoder.decode(new byte[]{}, 227));
                if (item2 != null) new ItemInfo(item2);

                JSONObject item3 = adConfig4.optJSONObject(StringDecoder.decryptString(new byte[]{}, 169));
                if (item3 != null) new ItemInfo(item3);
            }
        } catch (Exception ignored) {
        }
    }

    @SuppressWarnings("unused")
    public class ItemInfo {
        public ItemInfo(JSONObject object) {
            if (object != null) {
                object.optString(XorDecoder.decode(new byte[]{}, 189));
                object.optString(StringDecoder.decryptString(new byte[]{}, 248));
            }
        }
    }
}
