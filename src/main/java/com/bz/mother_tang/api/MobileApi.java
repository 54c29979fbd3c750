/*
 * Static wrappers for the server's mobile API. Each method packs its arguments into a JSONObject,
 * serializes it into one request parameter named paramJson and hands it to BaseClient as a GET or
 * POST under a "mobileapi/..." path. Nothing is returned; the response reaches the caller's
 * handler asynchronously. Several update methods reuse the matching save endpoint and differ only
 * by an added historyId key. The upload methods add a multipart "files" part next to paramJson
 * when given files.
 */
package com.bz.mother_tang.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileApi {

    /**
     * cookId is serialized as a JSON number; as a GET request, paramJson travels in the query
     * string rather than a body.
     */
    public static void getCookDetail(int cookId, AsyncHttpResponseHandler handler)
            throws JSONException {
        RequestParams params = new RequestParams();
        JSONObject obj = new JSONObject();
        obj.put("cookId", cookId);
        params.put("paramJson", obj.toString());
        String url = "mobileapi/getCookDetail";
        BaseClient.get(url, params, handler);
    }

    /**
     * No fields are ever added, so paramJson is always the empty object "{}".
     */
    public static void getHomepageCooks(AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        JSONObject obj = new JSONObject();

        params.put("paramJson", obj.toString());
        String url = "mobileapi/getHomepageCooks";
        BaseClient.get(url, params, handler);
    }

    /**
     * pageSize and pageIndex go out as JSON numbers, whereas getHistoryList and
     * getHistoryListByType send their page index as a string.
     */
    public static void getCookList(String time, int pageSize, int pageIndex,
            AsyncHttpResponseHandler handler) throws JSONException {
        RequestParams params = new RequestParams();
        JSONObject obj = new JSONObject();

        obj.put("diningTime", time);
        obj.put("pageSize", pageSize);
        obj.put("pageIndex", pageIndex);
        params.put("paramJson", obj.toString());
        String url = "mobileapi/getCookList";
        BaseClient.get(url, params, handler);
    }

    /**
     * The user id is sent under the key "id" in a POST form body, not as a URL parameter.
     */
    public static void getAddressList(String userId, AsyncHttpResponseHandler handler)
            throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", userId);

        RequestParams params = new RequestParams();
        params.put("paramJson", obj.toString());

        String url = "mobileapi/getAddressList";
        BaseClient.post(url, params, handler);
    }

    /**
     * page is a String, so pageIndex is serialized as a JSON string, e.g.
     * {"id":"7","pageIndex":"1"}.
     */
    public static void getHistoryList(String id, String page, AsyncHttpResponseHandler handler)
            throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("pageIndex", page);

        RequestParams params = new RequestParams();
        params.put("paramJson", obj.toString());

        String url = "mobileapi/getHistoryList";
        BaseClient.post(url, params, handler);
    }

    /**
     * Login name, password and device IMEI travel together inside the single paramJson field of
     * one POST body.
     */
    public static void login(String name, String pwd, String imei,
            AsyncHttpResponseHandler handler) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("loginName", name);
        obj.put("password", pwd);
        obj.put("androidImei", imei);

        RequestParams params = new RequestParams();
        params.put("paramJson", obj.toString());

        String url = "mobileapi/login";
        BaseClient.post(url, params, handler);

    }

    /**
     * Sends no historyId key; updateMedicineTakeHistory posts the same fields to this same
     * endpoint with historyId added.
     */
    public static void saveOrUpdateMedicineTakeHistory(String id, String name, String remark,
            String time, AsyncHttpResponseHandler handler) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("name", name);
        obj.put("remark", remark);
        obj.put("time", time);

        RequestParams params = new RequestParams();
        params.put("paramJson", obj.toString());

        String url = "mobileapi/saveOrUpdateMedicineTakeHistory";
        BaseClient.post(url, params, handler);
    }

    /**
     * Short parameter names map to different server keys, e.g. time to dietTime, size to
     * dietWeight and type to dietTypeId. isAuto is the only value serialized as a JSON number;
     * every other value, including the nutrient amounts, goes out as a string.
     */
    public static void saveOrUpdateDietHistory(String id, String foodName, String time, String size,
            String protein, int isAuto, String fat, String starch, String heat, String type,
            String realheat, AsyncHttpResponseHandler handler) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("foodName", foodName);
        obj.put("dietTime", time);
        obj.put("dietWeight", size);
        obj.put("foodProtein", protein);
        obj.put("isAutoCreate", isAuto);
        obj.put("foodFat", fat);
        obj.put("foodStarch", starch);
        obj.put("foodHeat", heat);
        obj.put("dietTypeId", type);
        obj.put("dietRealHeat", realheat);

        RequestParams params = new RequestParams();
        params.put("paramJson", obj.toString());

        String url = "mobileapi/saveOrUpdateDietHistory";
        BaseClient.post(url, params, handler);
    }

    /**
     * No historyId key is sent here; updateSportHistory posts to the same endpoint with historyId
     * added.
     */
    public static void saveOrUpdateSportHistory(String id, String typeId, String duration,
            String measureTime, String remark, AsyncHttpResponseHandler handler)
            throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("typeId", typeId);
        obj.put("duration", duration);
        obj.put("measureTime", measureTime);
        obj.put("remark", remark);

        RequestParams params = new RequestParams();
        params.put("paramJson", obj.toString());

        String url = "mobileapi/saveOrUpdateSportHistory";
        BaseClient.post(url, params, handler);
    }

    /**
     * Builds exactly the saveOrUpdateDietHistory body plus historyId and posts it to that same
     * saveOrUpdateDietHistory path.
     */
    public static void updateDietHistory(String id, String historyId, String foodName, String time,
            String size, String protein, int isAuto, String fat, String starch, String heat,
            String type, String realheat, AsyncHttpResponseHandler handler) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("historyId", historyId);
        obj.put("foodName", foodName);
        obj.put("dietTime", time);
        obj.put("dietWeight", size);
        obj.put("foodProtein", protein);
        obj.put("isAutoCreate", isAuto);
        obj.put("foodFat", fat);
        obj.put("foodStarch", starch);
        obj.put("foodHeat", heat);
        obj.put("dietTypeId", type);
        obj.put("dietRealHeat", realheat);

        RequestParams params = new RequestParams();
        params.put("paramJson", obj.toString());

        String url = "mobileapi/saveOrUpdateDietHistory";
        BaseClient.post(url, params, handler);
    }

    /**
     * Same body as saveOrUpdateSportHistory plus historyId, sent to the same
     * saveOrUpdateSportHistory path.
     */
    public static void updateSportHistory(String id, String historyId, String typeId,
            String duration, String measureTime, String remark, AsyncHttpResponseHandler handler)
            throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("historyId", historyId);
        obj.put("typeId", typeId);
        obj.put("duration", duration);
        obj.put("measureTime", measureTime);
        obj.put("remark", remark);

        RequestParams params = new RequestParams();
        params.put("paramJson", obj.toString());

        String url = "mobileapi/saveOrUpdateSportHistory";
        BaseClient.post(url, params, handler);
    }

    /**
     * vibrate and open are sent as strings under isVibrate and isOpen, and typeId under
     * remindTypeId, so callers must pass them already formatted as the server expects.
     */
    public static void saveOrUpdateRemind(String id, String time, String cycle, String remark,
            String vibrate, String open, String typeId, AsyncHttpResponseHandler handler)
            throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("time", time);
        obj.put("cycle", cycle);
        obj.put("remark", remark);
        obj.put("isVibrate", vibrate);
        obj.put("isOpen", open);
        obj.put("remindTypeId", typeId);

        RequestParams params = new RequestParams();
        params.put("paramJson", obj.toString());

        String url = "mobileapi/saveOrUpdateRemind";
        BaseClient.post(url, params, handler);
    }

    /**
     * Sends a visit record as one multipart POST: optional image files plus the paramJson field,
     * with historyId naming the record to change.
     */
    public static void updateHospitalizationHistory(String id, String time, String historyId,
            File[] files, String remark, AsyncHttpResponseHandler handler)
            throws FileNotFoundException, JSONException {
        RequestParams params = new RequestParams();

        // A null array throws NullPointerException here, and an empty one sends only paramJson.
        // With files, the entity is made repeatable so the library can resend it on retry, and
        // JSON streaming is turned off so the files go as ordinary multipart form parts. Putting
        // the File array can throw FileNotFoundException for a missing file, which this method
        // passes on.
        if (files.length > 0) {
            params.setHttpEntityIsRepeatable(true);
            params.setUseJsonStreamer(false);
            params.put("files", files);
        }

        JSONObject obj = new JSONObject();
        obj.put("remark", remark);
        obj.put("visitTime", time);
        obj.put("id", id);
        obj.put("historyId", historyId);

        // Added after any files, so paramJson becomes one more form field in the same request.
        params.put("paramJson", obj.toString());
        String url = "mobileapi/updateHospitalizationHistory";
        BaseClient.post(url, params, handler);
    }

    /**
     * Same upload flow as updateHospitalizationHistory but without visitTime, posted to
     * updateOtherHistory.
     */
    public static void updateOtherHistory(String id, String historyId, File[] files, String remark,
            AsyncHttpResponseHandler handler) throws FileNotFoundException, JSONException {
        RequestParams params = new RequestParams();

        // Empty array means no files part; null throws NullPointerException before any request is
        // built.
        if (files.length > 0) {
            params.setHttpEntityIsRepeatable(true);
            params.setUseJsonStreamer(false);
            params.put("files", files);
        }

        JSONObject obj = new JSONObject();
        obj.put("remark", remark);
        obj.put("id", id);
        obj.put("historyId", historyId);

        params.put("paramJson", obj.toString());
        String url = "mobileapi/updateOtherHistory";
        BaseClient.post(url, params, handler);
    }

    /**
     * Create variant of updateOtherHistory: same file handling, but no historyId key, and the path
     * is saveOtherHistory.
     */
    public static void saveOtherHistory(String id, File[] files, String remark,
            AsyncHttpResponseHandler handler) throws FileNotFoundException, JSONException {
        RequestParams params = new RequestParams();

        if (files.length > 0) {
            params.setHttpEntityIsRepeatable(true);
            params.setUseJsonStreamer(false);
            params.put("files", files);
        }

        JSONObject obj = new JSONObject();

        obj.put("remark", remark);
        obj.put("id", id);

        params.put("paramJson", obj.toString());
        String url = "mobileapi/saveOtherHistory";
        BaseClient.post(url, params, handler);
    }

    /**
     * sysName is hard-coded to "android", and the path ends in getNewVersionInfos, with a trailing
     * s.
     */
    public static void getNewVersionInfo(AsyncHttpResponseHandler handler) throws JSONException {
        RequestParams params = new RequestParams();
        JSONObject obj = new JSONObject();
        obj.put("sysName", "android");

        params.put("paramJson", obj.toString());
        String url = "mobileapi/getNewVersionInfos";
        BaseClient.get(url, params, handler);
    }

    /**
     * Unlike most methods here, the user is sent under the key "userId" rather than "id".
     */
    public static void getHomepageNotes(String userId, AsyncHttpResponseHandler handler)
            throws JSONException {
        RequestParams params = new RequestParams();
        JSONObject obj = new JSONObject();
        obj.put("userId", userId);

        params.put("paramJson", obj.toString());
        String url = "mobileapi/getHomepageNotes";
        BaseClient.get(url, params, handler);
    }

    /**
     * Both the user id and the addressId of the entry go in the POST body.
     */
    public static void deleteAddress(String id, String addressId, AsyncHttpResponseHandler handler)
            throws JSONException {
        RequestParams params = new RequestParams();
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("addressId", addressId);

        params.put("paramJson", obj.toString());
        String url = "mobileapi/deleteAddress";
        BaseClient.post(url, params, handler);
    }

    /**
     * One call changes one field: fieldName itself becomes the JSON key.
     */
    public static void updateUserInfo(String id, String fieldName, String info,
            AsyncHttpResponseHandler handler) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        // For example ("42", "age", "30") gives {"id":"42","age":"30"}. If fieldName is "id", this
        // put replaces the id set above, and a null fieldName makes put throw JSONException.
        obj.put(fieldName, info);

        RequestParams params = new RequestParams();
        params.put("paramJson", obj.toString());

        String url = "mobileapi/updateUserInfo";
        BaseClient.post(url, params, handler);
    }

    /**
     * Same endpoint as saveOrUpdateMedicineTakeHistory; only the added historyId key distinguishes
     * this call.
     */
    public static void updateMedicineTakeHistory(String id, String historyId, String name,
            String remark, String time, AsyncHttpResponseHandler handler) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("historyId", historyId);
        obj.put("name", name);
        obj.put("remark", remark);
        obj.put("time", time);

        RequestParams params = new RequestParams();
        params.put("paramJson", obj.toString());

        String url = "mobileapi/saveOrUpdateMedicineTakeHistory";
        BaseClient.post(url, params, handler);
    }

    /**
     * sugar, press and ghb are sent as strings under bloodSugar, bloodPressure and
     * glycosylatedHemoglobin, alongside measureTime and remark.
     */
    public static void saveOrUpdateBodyStatusHistory(String id, String sugar, String press,
            String ghb, String time, String remark, AsyncHttpResponseHandler handler)
            throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("bloodSugar", sugar);
        obj.put("bloodPressure", press);
        obj.put("glycosylatedHemoglobin", ghb);
        obj.put("measureTime", time);
        obj.put("remark", remark);

        RequestParams params = new RequestParams();
        params.put("paramJson", obj.toString());

        String url = "mobileapi/saveOrUpdateBodyStatusHistory";
        BaseClient.post(url, params, handler);
    }

    /**
     * Same body as saveOrUpdateBodyStatusHistory plus historyId, posted to that same path.
     */
    public static void updateBodyStatusHistory(String id, String historyId, String sugar,
            String press, String ghb, String time, String remark, AsyncHttpResponseHandler handler)
            throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("historyId", historyId);
        obj.put("bloodSugar", sugar);
        obj.put("bloodPressure", press);
        obj.put("glycosylatedHemoglobin", ghb);
        obj.put("measureTime", time);
        obj.put("remark", remark);

        RequestParams params = new RequestParams();
        params.put("paramJson", obj.toString());

        String url = "mobileapi/saveOrUpdateBodyStatusHistory";
        BaseClient.post(url, params, handler);
    }

    /**
     * Create variant of updateHospitalizationHistory: identical file handling and visitTime, but
     * no historyId, sent to saveHospitalizationHistory.
     */
    public static void saveHospitalizationHistory(String id, String time, File[] files,
            String remark, AsyncHttpResponseHandler handler) throws FileNotFoundException,
            JSONException {
        RequestParams params = new RequestParams();

        // Empty array sends only paramJson; a null array throws NullPointerException.
        if (files.length > 0) {
            params.setHttpEntityIsRepeatable(true);
            params.setUseJsonStreamer(false);
            params.put("files", files);
        }

        JSONObject obj = new JSONObject();
        obj.put("remark", remark);
        obj.put("visitTime", time);
        obj.put("id", id);

        params.put("paramJson", obj.toString());
        String url = "mobileapi/saveHospitalizationHistory";
        BaseClient.post(url, params, handler);
    }

    /**
     * Same body as getHistoryList plus typeId; the page index again goes out as a string.
     */
    public static void getHistoryListByType(String id, String page, String type,
            AsyncHttpResponseHandler handler) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("pageIndex", page);
        obj.put("typeId", type);

        RequestParams params = new RequestParams();
        params.put("paramJson", obj.toString());

        String url = "mobileapi/getHistoryListByType";
        BaseClient.post(url, params, handler);
    }

    /**
     * Handles both create and edit of an address through one endpoint, selected by whether
     * addressId is sent.
     */
    public static void saveOrUpdateAddress(String id, String addressId, String name, String area,
            String street, String telephone, String isDef, AsyncHttpResponseHandler handler)
            throws JSONException {
        RequestParams params = new RequestParams();
        JSONObject obj = new JSONObject();
        // An empty addressId leaves the key out entirely, and any other value is sent as given. A
        // null addressId throws NullPointerException here before the request is built.
        if (!addressId.equals(""))
            obj.put("addressId", addressId);
        obj.put("id", id);
        obj.put("recipientName", name);
        obj.put("area", area);
        obj.put("street", street);
        obj.put("isDefault", isDef);
        obj.put("recipientTelephone", telephone);
        params.put("paramJson", obj.toString());

        String url = "mobileapi/saveOrUpdateAddress";
        BaseClient.post(url, params, handler);
    }

    /**
     * imageName picks which image of the record to remove; the user id and historyId identify the
     * record.
     */
    public static void deleteOtherHistoryImage(String id, String historyId, String name,
            AsyncHttpResponseHandler handler) throws JSONException {
        RequestParams params = new RequestParams();
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("historyId", historyId);
        obj.put("imageName", name);

        params.put("paramJson", obj.toString());
        String url = "mobileapi/deleteOtherHistoryImage";
        BaseClient.post(url, params, handler);
    }

    /**
     * Same body shape as deleteOtherHistoryImage, posted to deleteHospitalizationImage instead.
     */
    public static void deleteHospitalizationImage(String id, String historyId, String name,
            AsyncHttpResponseHandler handler) throws JSONException {
        RequestParams params = new RequestParams();
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("historyId", historyId);
        obj.put("imageName", name);

        params.put("paramJson", obj.toString());
        String url = "mobileapi/deleteHospitalizationImage";
        BaseClient.post(url, params, handler);
    }

    /**
     * historyTypeId is sent with historyId so one endpoint can delete records of every history
     * type.
     */
    public static void deleteHistory(String id, String historyId, String historyTypeId,
            AsyncHttpResponseHandler handler) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("historyId", historyId);
        obj.put("historyTypeId", historyTypeId);

        RequestParams params = new RequestParams();
        params.put("paramJson", obj.toString());

        String url = "mobileapi/deleteHistory";
        BaseClient.post(url, params, handler);
    }

    /**
     * Sent as GET, so the id and the start and end times all end up in the query string.
     */
    public static void getChartsFromHistory(String id, String startTime, String endTime,
            AsyncHttpResponseHandler handler) throws JSONException {
        RequestParams params = new RequestParams();
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("startTime", startTime);
        obj.put("endTime", endTime);

        params.put("paramJson", obj.toString());
        String url = "mobileapi/getChartsFromHistory";
        BaseClient.get(url, params, handler);
    }

    /**
     * Uses the key "userId"; both the old and the new password travel in the same POST body.
     */
    public static void changeUserPass(String id, String oldPass, String newPass,
            AsyncHttpResponseHandler handler) throws JSONException {
        RequestParams params = new RequestParams();
        JSONObject obj = new JSONObject();
        obj.put("userId", id);
        obj.put("oldPass", oldPass);
        obj.put("newPass", newPass);

        params.put("paramJson", obj.toString());
        String url = "mobileapi/changeUserPass";
        BaseClient.post(url, params, handler);
    }
}
