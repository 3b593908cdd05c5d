/*
 * Base for the app's Robolectric tests. Before each test it starts the backend, SMS and access
 * HTTP servers on free loopback ports and points AppConfig's URLs at them, and after each test it
 * stops them. Helpers open activities, type, click and follow started intents while idling the
 * main looper. They also call the backend API directly as another client, seed a signed-in user,
 * and fake the camera and a one-album gallery. Network answers arrive on background threads, so
 * checks on them go through waitFor, which keeps running the main looper.
 */
package com.fenravo.app;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.constant.PreferencesTag;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.photo.MyAlbumSelectActivity;
import com.fenravo.app.photo.MyPhotoSelectActivity;
import com.fenravo.app.ui.activity.WebViewActivity;
import com.fenravo.app.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import stubs.fenravo.AccessServer;
import stubs.fenravo.BackendServer;
import stubs.fenravo.SmsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the three server stand-ins on free loopback ports, points AppConfig at them, and drives
 * the app's screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * One Gson is shared for parsing backend JSON and for mapping user details onto UserInfo.
     */
    protected static final Gson GSON = new Gson();
    protected BackendServer backend;
    protected SmsServer sms;
    protected AccessServer access;

    @Before
    public void startServers() throws Exception {
        // Port 0 lets each server take a free port, and the real addresses are read back through
        // baseUrl and fileUrl.
        backend = BackendServer.start(0);
        sms = SmsServer.start(0);
        access = AccessServer.start(0);
        // The AppConfig fields are static, so each test points them at its own servers before any
        // screen opens.
        AppConfig.BASE_URL = backend.baseUrl();
        AppConfig.FILE_URL = backend.fileUrl();
        AppConfig.BASE_URL_SMS = sms.baseUrl();
        AppConfig.BASE_URL_ACCESS = access.baseUrl();
        // AppConfig's file paths are fixed by the first test of this JVM; the external storage of
        // every later test is that same folder, so FileProvider finds the camera files' root.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(AppConfig.SDKA));
    }

    @After
    public void stopServers() {
        backend.stop();
        sms.stop();
        access.stop();
    }

    /** Runs the main looper until the condition holds (responses arrive on background threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 seconds. Each round runs queued main-thread work, tests the
        // condition, then sleeps 10 ms so background threads can deliver.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        // Quoting the latest toast in the failure shows any error message a screen gave.
        fail("timed out waiting for " + what + " (last toast: " + toast() + ")");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The toolbar's progress bar is gone: the screen's last request has been answered. */
    protected static boolean loaded(Activity a) {
        // Reads the toolbar's progress bar, so each screen passed here must contain
        // R.id.progressBar.
        return a.findViewById(R.id.progressBar).getVisibility() == View.GONE;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and idle() then runs the
        // work those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity that from started, checked to be of type. */
    protected static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each started intent can be
        // checked only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Reusing the started intent gives the new activity the same extras the app passed.
        return open(type, started(from, type));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        // Idling after the click runs the work the click posted on the main thread. Answers from
        // the network still need waitFor.
        a.findViewById(id).performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        // Searches from the window's decor view, which is the root of the whole screen.
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String title(Activity a) {
        return text(a, R.id.text_toolbar_title_center);
    }

    protected static String toast() {
        // Text of the most recent toast since the last reset, or null when none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text (toasts from responses come after the request). */
    protected static void expectToast(final String text) throws Exception {
        // Resetting after the match means a later expectToast with the same text needs a new
        // toast.
        waitFor("toast " + text, () -> text.equals(toast()));
        ShadowToast.reset();
    }

    /** The URL Glide was asked to show in this view. */
    static Object glideModel(ImageView view) {
        // The view's tag holds the request object, and its private model field, read by
        // reflection, is the source that was loaded.
        Object request = view.getTag();
        return request == null ? null : ReflectionHelpers.getField(request, "model");
    }

    /** Opens the web page the screen started, and fetches that page from the backend. */
    static String webPage(Activity from, String title, String url) throws Exception {
        // Checks the url extra, opens the web screen with that intent, and checks its title and
        // that its WebView loaded exactly that URL. The same page must then answer status 200 from
        // the server.
        Intent intent = started(from, WebViewActivity.class);
        assertEquals(url, intent.getStringExtra("url"));
        WebViewActivity web = open(WebViewActivity.class, intent);
        assertEquals(title, title(web));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        String page = get(url);
        assertTrue(page, page.startsWith("200 "));
        return page;
    }

    // --- the backend, as another client or the server's operator would use it ---

    protected JsonObject api(String route, String... form) throws Exception {
        // Arguments pair up as key, value: ("phone","138","password","a b") becomes
        // phone=138&password=a+b. Only values are URL-encoded, and an odd last argument is
        // dropped.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        // Routes are relative to backend.baseUrl(), for example "Home/Login/login".
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so such an answer fails the test instead
        // of being parsed.
        return GSON.fromJson(new String(read(c.getInputStream()), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Fetches a page or file; answers "status body". */
    protected static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        int code = c.getResponseCode();
        // An error status has its body on the error stream, so a missing page comes back as "404
        // ..." instead of throwing.
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        return code + " " + new String(read(in), StandardCharsets.UTF_8);
    }

    protected static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in 8192-byte chunks until read stops returning bytes, then closes the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    protected void register(String phone, String password, String parent) throws Exception {
        // The backend answers msg "0" on success, and any other code fails the assertion.
        assertEquals("0", api("Home/Register/register", "phone", phone, "password", password,
                "parent_phone", parent).get("msg").getAsString());
    }

    protected String sign(String phone, String password) throws Exception {
        // Logs in on the backend and answers the token found at data.sign.
        return api("Home/Login/login", "phone", phone, "password", password)
                .getAsJsonObject("data").get("sign").getAsString();
    }

    /** A registered user of this type, stored on the device as a login leaves it. */
    protected UserInfo signedIn(String phone, String type) throws Exception {
        // Every seeded user gets the password secret1 and no leader.
        register(phone, "secret1", "");
        backend.setType(phone, type);
        String sign = sign(phone, "secret1");
        // User details come from the server, and sign and password are set on the object before it
        // goes into the local store and preferences.
        UserInfo user = GSON.fromJson(api("Home/User/details", "sign", sign).get("data"), UserInfo.class);
        user.setSign(sign);
        user.setPassword("secret1");
        UserInfoHelper.insertOrReplace(user);
        SharedPreferencesUtils.putString(PreferencesTag.SIGN, sign);
        return user;
    }

    // --- the device's camera and gallery ---

    /** A picture file, as a camera or the gallery would leave it. */
    protected static File picture(File file) throws Exception {
        // Parent folders are made first so the target folder exists even in fresh storage.
        file.getParentFile().mkdirs();
        // Each picture is a copy of the same bundled PNG resource.
        try (InputStream in = AppTestBase.class.getResourceAsStream("/stubs/fenravo/Public/news.png");
             OutputStream out = new FileOutputStream(file)) {
            out.write(read(in));
        }
        return file;
    }

    protected static void grantStorageAndCamera() {
        // Permissions are granted on the shadow application, so the photo screens' permission
        // checks pass without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps a row of the photo source sheet (ChooseDialog): first the album, second the camera. */
    protected static void choose(int row) {
        // Clicks in the most recently shown dialog, so the photo source sheet must be the last
        // dialog opened.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        idle();
    }

    /** Goes from the album list into the "Camera" album, picks its first picture, confirms. */
    protected static void pickFromAlbum(Activity from) throws Exception {
        choose(R.id.text_dialog_choose_first);
        // Robolectric does not deliver results on its own, so each screen's result intent is
        // handed back to its caller with receiveResult, innermost first.
        ShadowActivity.IntentForResult toAlbums = shadowOf(from).getNextStartedActivityForResult();
        MyAlbumSelectActivity albums = open(MyAlbumSelectActivity.class, toAlbums.intent);
        GridView albumGrid = albums.findViewById(R.id.grid_view_album_select);
        // The adapter may be set later, so the wait checks both that it exists and that it holds
        // the one album Gallery reports.
        waitFor("the albums", () -> albumGrid.getAdapter() != null && albumGrid.getAdapter().getCount() == 1);
        albumGrid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult toPhotos = shadowOf(albums).getNextStartedActivityForResult();
        MyPhotoSelectActivity photos = open(MyPhotoSelectActivity.class, toPhotos.intent);
        // The photo screen's title is the album's bucket name from Gallery.
        assertEquals("Camera", title(photos));
        GridView photoGrid = photos.findViewById(R.id.grid_view_photo_select);
        waitFor("the photos", () -> photoGrid.getAdapter().getCount() == 1);
        photoGrid.performItemClick(null, 0, 0);
        // The right toolbar text confirms the choice and must finish the photo screen.
        click(photos, R.id.text_toolbar_title_right);
        assertTrue(photos.isFinishing());
        shadowOf(albums).receiveResult(toPhotos.intent, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        assertTrue(albums.isFinishing());
        shadowOf(from).receiveResult(toAlbums.intent, Activity.RESULT_OK, shadowOf(albums).getResultIntent());
    }

    /** Opens the camera, which leaves a picture where the app asked; answers the picture's name. */
    protected static String shoot(Activity from) throws Exception {
        choose(R.id.text_dialog_choose_second);
        ShadowActivity.IntentForResult camera = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app chooses where the camera writes through EXTRA_OUTPUT. Only the URI's last
        // segment is used, so the file goes into AppConfig.IAMGE under that name.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(AppConfig.IAMGE, out.getLastPathSegment()));
        // The result is RESULT_OK with no data, as a camera that wrote to EXTRA_OUTPUT returns it.
        shadowOf(from).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return out.getLastPathSegment();
    }

    /** The gallery: one album, "Camera", holding the picture files given to it. */
    public static class Gallery extends ContentProvider {
        /**
         * The list is static so that install and the provider instance Robolectric creates share
         * it; it keeps its contents across tests until the next install.
         */
        static final java.util.List<File> files = new java.util.ArrayList<>();

        static void install(File... pictures) {
            files.clear();
            files.addAll(java.util.Arrays.asList(pictures));
            // It is registered under the authority "media", the MediaStore authority, so the app's
            // MediaStore queries reach this provider.
            Robolectric.setupContentProvider(Gallery.class, "media");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Selection, projection and sort are ignored. Each file becomes one row with an id
            // counting from 1, its name and path, and the bucket "Camera".
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_display_name", "_data", "bucket_display_name"});
            for (int i = 0; i < files.size(); i++) {
                c.addRow(new Object[]{i + 1, files.get(i).getName(), files.get(i).getPath(), "Camera"});
            }
            return c;
        }

        /**
         * Only query has content; the other operations change nothing and answer null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
