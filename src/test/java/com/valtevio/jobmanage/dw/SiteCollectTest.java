/*
 * Covers adding a site. openAddForm walks from the hub through the map to the add form, with a
 * fixed position from system properties and one site kind queued. takePhoto and shoot feed a
 * picture to a photo list through the camera result, and the tests either submit the form or watch
 * what happens to photos whose upload fails or whose kind is unchecked. fromHub and shownRow are
 * also used by the other screen tests in this package.
 */
package com.valtevio.jobmanage.dw;

import static com.valtevio.jobmanage.payment.PaymentDetailsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtevio.jobmanage.DaiWeiActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.oss.PhotoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import server.BackendStandIn;

/** 站址采集: DaiWeiActivity → XianLuMapActivity → ZhanZhiAddActivity, a site saved with its photos. */
@Config(qualifiers = "w720dp-h1280dp") // the size the screens are drawn for
public class SiteCollectTest extends BackendTest {

    @Before
    public void signIn() {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        System.setProperty("baidu.location.lat", "30.25");
        System.setProperty("baidu.location.lng", "120.16");
        System.setProperty("baidu.location.addr", "杭州市西湖区");
    }

    @After
    public void noFix() {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
        System.clearProperty("baidu.location.addr");
    }

    /** The intent that the 代维管理 hub (DaiWeiActivity, as the dashboard opens it) starts from its entry title. */
    public static Intent fromHub(String title) {
        // A fresh hub is built on every call, so each call starts from an untouched entry list.
        DaiWeiActivity hub = Robolectric.buildActivity(DaiWeiActivity.class).setup().visible().get();
        ListView list = hub.findViewById(R.id.lv_daiwei);
        int row = 0;
        while (!title.equals(list.getAdapter().getItem(row))) row++;
        // Clicks the matching row, passing the row index as both position and id; the hub answers
        // by starting the entry's screen.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(hub).getNextStartedActivity();
    }

    /** The row that list shows for position, once laid out. */
    public static View shownRow(ListView list, int position) {
        // Advances the main looper one 16 ms frame at a time, at most 50 frames, until the child
        // for position exists. The child index is relative to the first visible position, and the
        // method returns null if the row never appears.
        for (int frame = 0; frame < 50 && list.getChildAt(position - list.getFirstVisiblePosition()) == null; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The hub's 站址采集 entry, the map's add button: the add form as the app opens it. */
    static ZhanZhiAddActivity openAddForm(BackendTest test) throws Exception {
        // The hub's work-count load is answered with an empty object before the hub is built.
        answer("/LeaderWorkController/getWorkCount", "{}");
        Intent toMap = fromHub("站址采集");
        assertEquals(XianLuMapActivity.class.getName(), toMap.getComponent().getClassName());

        XianLuMapActivity map = Robolectric.buildActivity(XianLuMapActivity.class, toMap).setup().visible().get();
        tap(map.findViewById(R.id.btn_add));
        Intent toAdd = shadowOf(map).getNextStartedActivity();
        assertEquals(ZhanZhiAddActivity.class.getName(), toAdd.getComponent().getClassName());
        // The map passes the fixed address and latitude to the add form as extras.
        assertEquals("杭州市西湖区 30.25", toAdd.getStringExtra("address") + " " + toAdd.getDoubleExtra("latitude", 0));

        // Cleared first, so awaitRequest below waits for the form's own kind request.
        backend.clear();
        // A single kind, 机房, so the form's kind list holds exactly one row.
        answer("/SiteRestypeController/loadSiteRestypeDataList", "{\"rows\":[{\"typename\":\"机房\",\"id\":3}]}");
        ZhanZhiAddActivity form = Robolectric.buildActivity(ZhanZhiAddActivity.class, toAdd).setup().visible().get();
        awaitRequest("/SiteRestypeController/loadSiteRestypeDataList");
        return form;
    }

    /** Taps the first tile of a photo list (the camera) and hands back the picture as the camera screen does. */
    private void takePhoto(Activity screen, RecyclerView photos, String name, String uploaded) throws Exception {
        // newFile fails on a name already used in the same test, so each photo needs its own name.
        File photo = folder.newFile(name);
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        backend.clear();
        answer("/SiteCollectionForAndroid/uploadPhoto", uploaded);
        // Runs pending main-thread work so the list's first tile exists before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(photos.getChildAt(0));
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.valtevio.jobmanage.TakePictureActivity", camera.getComponent().getClassName());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        BackendStandIn.Request sent = awaitRequest("/SiteCollectionForAndroid/uploadPhoto");
        assertEquals("1001", sent.params.get("createtor"));
        // The failure message lists the file keys that were actually sent.
        assertTrue(sent.files.toString(), sent.files.containsKey("photoFile"));
        BaseQuickAdapter<?, ?> tiles = (BaseQuickAdapter<?, ?>) photos.getAdapter();
        // The reply body is the stored path: the upload counts as done once item 0's ossPhoto
        // equals it.
        idleUntil(() -> uploaded.equals(((PhotoItem) tiles.getItem(0)).ossPhoto));
    }

    /** Taps the first tile of a photo list (the camera) and hands back the picture, without waiting for its upload. */
    private void shoot(Activity screen, RecyclerView photos, String name) throws Exception {
        File photo = folder.newFile(name);
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Unlike takePhoto, this neither clears the backend nor waits for the upload.
        tap(photos.getChildAt(0));
        Intent camera = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
    }

    @Test
    public void siteIsSavedWithItsPhotos() throws Exception {
        ZhanZhiAddActivity form = openAddForm(this);
        ListView kinds = form.findViewById(R.id.zhanzhi_listview);
        idleUntil(() -> kinds.getAdapter().getCount() == 1);
        // A kind row's second child is that kind's own photo list, separate from the form's
        // recycle_photo list.
        RecyclerView roomPhotos = (RecyclerView) ((android.view.ViewGroup) shownRow(kinds, 0)).getChildAt(1);
        takePhoto(form, form.findViewById(R.id.recycle_photo), "site.jpg", "upload/site.jpg");
        ((EditText) form.findViewById(R.id.edit_name)).setText("东站");
        tap(form.findViewById(R.id.btn_submit));
        // A name and a site photo are not enough: submitting without a 机房 photo is refused.
        assertEquals("机房照片不能为空", ShadowToast.getTextOfLatestToast());

        takePhoto(form, roomPhotos, "room.jpg", "upload/room.jpg");
        ((EditText) form.findViewById(R.id.edit_name_code)).setText("HZ-001");
        backend.clear();
        answer("/SiteCollectionForAndroid/insertSiteInformation", "{\"code\":100000}");
        tap(form.findViewById(R.id.btn_submit));
        // Submitting opens a dialog that must be confirmed before the insert is sent.
        Dialog where = ShadowDialog.getLatestDialog();
        tap(where.findViewById(R.id.btn_ok));
        Map<String, String> p = awaitRequest("/SiteCollectionForAndroid/insertSiteInformation").params;
        // Each photo field is the uploaded path followed by a comma. The position and address come
        // from the fixed values.
        assertEquals("东站 HZ-001 1001 30.25 120.16 杭州市西湖区 upload/site.jpg,", p.get("sitename") + " " + p.get("sitecode")
                + " " + p.get("createtor") + " " + p.get("latitude") + " " + p.get("longitude") + " " + p.get("address")
                + " " + p.get("photo"));
        // Kinds go as a JSON array, each with its photos joined the same way; the slash appears
        // escaped as org.json writes it.
        assertEquals("[{\"typename\":\"机房\",\"photo\":\"upload\\/room.jpg,\"}]", p.get("siteItemArr"));
        idleUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** A photo whose upload fails is taken off the list, and the user is told. */
    @Test
    public void aPhotoWhoseUploadFailsIsTakenOff() throws Exception {
        ZhanZhiAddActivity form = openAddForm(this);
        RecyclerView photos = form.findViewById(R.id.recycle_photo);
        shoot(form, photos, "site.jpg"); // no answer: the upload fails
        awaitRequest("/SiteCollectionForAndroid/uploadPhoto");
        // Gives the failed upload time to reach the main thread before the toast and the list are
        // checked.
        settle(3000);
        assertEquals("照片上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, photos.getAdapter().getItemCount()); // the camera tile alone
    }

    /** Unchecking a kind while its photo is uploading empties it; the upload's reply finds its own photo. */
    @Test
    public void aKindUncheckedWhileItsPhotoUploads() throws Exception {
        ZhanZhiAddActivity form = openAddForm(this);
        ListView kinds = form.findViewById(R.id.zhanzhi_listview);
        idleUntil(() -> kinds.getAdapter().getCount() == 1);
        android.view.ViewGroup room = (android.view.ViewGroup) shownRow(kinds, 0);
        RecyclerView roomPhotos = (RecyclerView) room.getChildAt(1);
        answer("/SiteCollectionForAndroid/uploadPhoto", "upload/room.jpg");
        shoot(form, roomPhotos, "room.jpg");
        room.getChildAt(0).performClick(); // 机房 unchecked before the reply is handled
        awaitRequest("/SiteCollectionForAndroid/uploadPhoto");
        settle(3000);
        // The unchecked kind's list ends with no items, not even a camera tile, and the late reply
        // does not put the photo back.
        assertEquals(0, roomPhotos.getAdapter().getItemCount());
    }
}
