/*
 * Runs the app's account screens end to end under Robolectric against the backend reached through
 * JobTest. Tests register and log in users, then walk Mine's authentication flows for the driver,
 * car-owner, company and other roles, plus rejection review, the info screen, car type picking and
 * feedback. They tap real views, take each newly opened screen with Host.next, interleave
 * Host.settle calls between steps, and finally read the stored record back with call through the
 * app's own OkHttp client. Picture fields are filled by takePicture, which answers the bottom
 * sheet, the OCR camera and a faked album pick; face fields are filled by face, which hands a
 * liveness result straight to the face screen. vehicleStep and refused share one pattern: before
 * each form item is filled, confirm is pressed and the expected refusal toast is asserted.
 */
package com.sytevan.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;

import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.bean.account.RoleTagBean;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.tools.utils.APPUtil;
import com.sytevan.app.tools.utils.OnUploadFileCallback;
import com.sytevan.lib.api.PresenterSingleton;
import com.sytevan.app.bean.entity.PersonalAuthenticationEntity;
import com.sytevan.app.ui.account.activity.ChangePersonalCarOwnerAuthenticationActivity;
import com.sytevan.app.ui.account.activity.FeedBackActivity;
import com.sytevan.app.ui.account.activity.IdentityAuthenticationActivity;
import com.sytevan.app.ui.account.activity.IdentityAuthenticationInfoActivity;
import com.sytevan.app.ui.account.activity.SelectRoleActivity;
import com.sytevan.app.ui.account.fragment.PersonalCarOwnerAuthenticationSecondActivity;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.app.ui.home.NewFaceIdentifyActivity;
import com.sytevan.app.ui.multiplescan.MultipleMediaScanActivity;
import com.sytevan.host.Host;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

public class IdentityJobTest extends JobTest {

    /** A new personal user, logged in, on the Mine tab. */
    private Activity mineTab(String phone) throws Exception {
        registerPerson(phone, "pass1234");
        Activity home = loginWithPassword(phone, "pass1234");
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        Host.settle(800);
        return home;
    }

    /** Mine's auth icon without a role opens the role picker; the driver tag opens the driver authentication. */
    @Test
    public void mineAuthIconLeadsThroughTheRolePickerToTheDriverAuthentication() throws Exception {
        Activity home = mineTab("13800000001");
        home.findViewById(R.id.tab_mine_go_to_auth_ImageView).performClick();
        Activity select = Host.next();
        assertEquals(SelectRoleActivity.class, select.getClass());
        Host.settle(800);
        ViewGroup tags = select.findViewById(R.id.fragment_personal_selectRole_LinearLayout);
        // A personal user gets two role tags here. Index 0 is the driver, as entType 2000 below
        // shows; roleScreen relies on index 0 being the driver and index 1 the car owner.
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(0).performClick();
        // getNextStartedActivity only takes the intent and does not launch it. That lets the role
        // bean be checked before Host.start opens the screen.
        Intent auth = shadowOf(select).getNextStartedActivity();
        assertEquals(IdentityAuthenticationActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("2000", ((RoleTagBean) auth.getParcelableExtra("role_tag_bean")).getEntType());
        Activity screen = Host.start(auth);
        // The opened screen's text must contain 司机认证, the driver authentication title.
        assertTrue(Host.screen(screen).contains("司机认证"));
    }

    /** The driver's licence through the sheet and the OCR camera, recognised, the face taken, checked and submitted. */
    @Test
    public void driverAuthenticationIsSubmittedWithLicenceAndFace() throws Exception {
        Activity auth = roleScreen("13800000005", 0);
        // Only the licence picture is taken here; the ID card sides are not asked for on this
        // form.
        takePicture(auth, R.id.fragment_driver_authentication_driver_license_Layout);

        ((EditText) auth.findViewById(R.id.fragment_driver_authentication_input_name_EditText)).setText("李四");
        ((EditText) auth.findViewById(R.id.fragment_driver_authentication_input_id_card_EditText)).setText("11010519491231002X");
        ((EditText) auth.findViewById(R.id.fragment_driver_authentication_input_driver_license_EditText)).setText("11010519491231002X");
        face(auth, R.id.fragment_driver_authentication_face_collect_Layout);

        auth.findViewById(R.id.fragment_driver_authentication_confirm_Button).performClick();
        Host.settle(1000);
        // A successful submit returns to HomeMainActivity.
        assertEquals(HomeMainActivity.class, Host.next().getClass());
        // A GET with no body reads the user's auth record. role_code 2000 and the licence image
        // label show the driver data was stored.
        String record = call("api-user/user/auth/", null);
        assertTrue(record, record.contains("\"role_code\":\"2000\"") && record.contains("李四") && record.contains("驾驶证证件url"));
    }

    /** The car owner's ID card and face, then the vehicle licence, plate, type/length and weight, submitted. */
    @Test
    public void carOwnerAuthenticationIsSubmittedWithTheIdAndTheVehicle() throws Exception {
        Activity second = carOwnerSecondStep("13800000008");
        // The first step passes its filled entity to the second step as an intent extra. The
        // picture fields hold uploaded URLs, which contain /oss/.
        PersonalAuthenticationEntity entity = second.getIntent().getParcelableExtra("car_owner_authentication_first_entity");
        assertEquals("11010519491231002X", entity.getIdCardNumber());
        assertTrue(entity.getIdCardFrontImage().contains("/oss/") && entity.getFaceImage().contains("/oss/"));
        // No refusals are given, so vehicleStep fills every item and confirms once.
        vehicleStep(second, "activity_personal_car_owner_authentication_second_", "京A12345");
        assertEquals(HomeMainActivity.class, Host.next().getClass());
        String record = call("api-user/user/auth/", null);
        // role_code 2001 is the car owner. 厢式货车 is the type at index 0 of the picker. vehicleStep
        // enters 2.5 for the weight, which the record holds as 2500.
        assertTrue(record, record.contains("\"role_code\":\"2001\"") && record.contains("京A12345")
                && record.contains("厢式货车") && record.contains("\"attr_value\":\"2500\"") && record.contains("行驶证副页"));
    }

    /** The checks of the vehicle step, each item missing in turn, then a plate the backend refuses: nothing is stored. */
    @Test
    public void carOwnerVehicleStepIsStoppedByAMissingItemOrARefusedPlate() throws Exception {
        Activity second = carOwnerSecondStep("13800000009");
        // The refusals are, in order, the toasts for both licence pages, the plate, the engine
        // number, the type/length and the weight. The short plate 京A1 passes the empty-field
        // check, so it is refused only at the final confirm.
        vehicleStep(second, "activity_personal_car_owner_authentication_second_", "京A1", "请上传行驶证主页",
                "请上传行驶证副页", "请输入车牌号码", "请输入发动机号", "请选择车型车长", "请输入载货重量");
        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
        // auth_status is still 0, as for a user who never submitted.
        assertTrue(call("api-user/user/auth/", null).contains("\"auth_status\":0"));
    }

    /** A company picks "other" with its own type, uploads the legal person's ID and the business licence, and submits. */
    @Test
    public void companyAuthenticationIsSubmittedWithItsOwnType() throws Exception {
        // The company is registered directly through the backend. The SMS request returns a serial
        // number, and the registration form must echo it together with the code smsCode gives.
        String sms = request("GET", "api-user/userlogin/sms/?phoneNumber=13900000001", null);
        // replaceAll with a whole-string, dot-all pattern leaves only the captured serial. If the
        // field is absent, the reply is returned unchanged.
        String serial = sms.replaceAll("(?s).*\"serial_number\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        request("POST", "api-user/register/company/", "serial_number=" + serial + "&company_name=gs&contractor=wang"
                + "&password=pass1234&phone=13900000001&sms_code=" + smsCode("13900000001") + "&user_name=gs01");
        // The company logs in with its user_name, gs01, not its phone.
        Activity home = loginWithPassword("gs01", "pass1234");
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        Host.settle(800);
        home.findViewById(R.id.tab_mine_go_to_auth_ImageView).performClick();
        Activity select = Host.next();
        Host.settle(800);
        // The company role tags sit in a RecyclerView. Scrolling to position 3 and passing time
        // makes that position bound, so findViewHolderForAdapterPosition returns a holder to
        // click.
        RecyclerView tags = select.findViewById(R.id.select_role_tag_CustomRecyclerView);
        tags.scrollToPosition(3);
        Host.pass(100);
        tags.findViewHolderForAdapterPosition(3).itemView.performClick();
        ((EditText) select.findViewById(R.id.select_role_tag_EditText)).setText("运输服务");
        select.findViewById(R.id.select_role_tag_ok_Button).performClick();
        Activity auth = Host.next();
        // The typed type reaches the authentication screen as the other_type extra.
        assertEquals("运输服务", auth.getIntent().getStringExtra("other_type"));

        int[] layouts = {R.id.fragment_company_authentication_idcard_positive_Layout,
                R.id.fragment_company_authentication_idcard_negative_Layout, R.id.fragment_company_authentication_business_Layout};
        for (int layout : layouts) {
            takePicture(auth, layout);
        }
        ((EditText) auth.findViewById(R.id.fragment_company_authentication_input_company_full_name_EditText)).setText("某某运输有限公司");
        ((EditText) auth.findViewById(R.id.fragment_company_authentication_input_legal_name_EditText)).setText("王五");
        ((EditText) auth.findViewById(R.id.fragment_company_authentication_input_id_card_EditText)).setText("11010519491231002X");
        ((EditText) auth.findViewById(R.id.fragment_company_authentication_input_business_license_EditText)).setText("91110000MA01");
        Host.settle(800);
        auth.findViewById(R.id.base_certification_immediately_Button).performClick();
        Host.settle(1500);
        assertEquals(HomeMainActivity.class, Host.next().getClass());
        // Company records are read from auth-ent, not auth.
        String record = call("api-user/user/auth-ent/", null);
        assertTrue(record, record.contains("\"com_type\":\"运输服务\"") && record.contains("某某运输有限公司"));

        // The reviewer rejects the company with a cause. Reopening from Mine loads the stored
        // form, so a bare submit resends it, and the record must still carry the custom com_type.
        backend.review("gs01", "照片模糊");
        home = startToHome();
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        Host.settle(800);
        home.findViewById(R.id.tab_mine_go_to_auth_ImageView).performClick();
        auth = Host.next();
        Host.settle(1000);
        auth.findViewById(R.id.base_certification_immediately_Button).performClick();
        Host.settle(1500);
        record = call("api-user/user/auth-ent/", null);
        assertTrue(record, record.contains("\"com_type\":\"运输服务\"") && record.contains("\"auth_status\":2"));
    }

    /** The checks before a driver submission: the ID number (server check and local rule), the licence number, the pictures. */
    @Test
    public void driverSubmissionIsStoppedByABadIdNumberOrAMissingPicture() throws Exception {
        Activity auth = roleScreen("13800000006", 0);
        EditText id = auth.findViewById(R.id.fragment_driver_authentication_input_id_card_EditText);
        EditText licence = auth.findViewById(R.id.fragment_driver_authentication_input_driver_license_EditText);
        ((EditText) auth.findViewById(R.id.fragment_driver_authentication_input_name_EditText)).setText("李四");
        // This number has a wrong check character. Typing alone sets off the check, and its toast
        // appears after the settle without any click.
        id.setText("110105194912310021");
        Host.settle(800);
        assertEquals("身份证号码校验失败，请核对", ShadowToast.getTextOfLatestToast());
        licence.setText("110105194912310021");
        // With the bad number still in place, confirm refuses with a second, different toast
        // before any other check.
        auth.findViewById(R.id.fragment_driver_authentication_confirm_Button).performClick();
        assertEquals("身份证号码不正确，请重新检查", ShadowToast.getTextOfLatestToast());

        id.setText("11010519491231002X");
        Host.settle(800);
        // With a valid ID but the old licence number, confirm refuses because the two differ.
        auth.findViewById(R.id.fragment_driver_authentication_confirm_Button).performClick();
        assertEquals("身份证号和驾驶证号不一致", ShadowToast.getTextOfLatestToast());
        licence.setText("11010519491231002X");
        // The pictures are reported missing only now. The checks therefore run ID number first,
        // then the match, then the pictures.
        auth.findViewById(R.id.fragment_driver_authentication_confirm_Button).performClick();
        assertEquals("请上传对应的证件照片", ShadowToast.getTextOfLatestToast());
        assertTrue(call("api-user/user/auth/", null).contains("\"auth_status\":0"));
    }

    /** A new person's other-role form, opened as Mine opens it for a role, shows the login's name and is submitted. */
    @Test
    public void otherRoleAuthenticationShowsTheLoginNameAndIsSubmitted() throws Exception {
        Activity home = mineTab("13800000010");
        // Called with null and false, goToAuthentication opens the other-role form and skips the
        // role picker.
        IdentityAuthenticationActivity.goToAuthentication(home, null, false);
        Activity auth = Host.next();
        Host.settle(800);
        // For a new person, the name field shows the login name, which here is the phone.
        assertEquals("13800000010", ((TextView) auth.findViewById(R.id.fragment_other_role_authentication_name_TextView)).getText().toString());
        takePicture(auth, R.id.fragment_other_role_authentication_idcard_positive_Layout);
        takePicture(auth, R.id.fragment_other_role_authentication_idcard_negative_Layout);
        ((EditText) auth.findViewById(R.id.fragment_other_role_authentication_input_id_card_EditText)).setText("11010519491231002X");
        Host.settle(800);
        face(auth, R.id.fragment_other_role_authentication_face_collect_Layout);
        auth.findViewById(R.id.fragment_other_role_authentication_confirm_Button).performClick();
        Host.settle(1000);
        assertEquals(HomeMainActivity.class, Host.next().getClass());
        String record = call("api-user/user/auth/", null);
        // role_code 2002 is the other role.
        assertTrue(record, record.contains("\"role_code\":\"2002\"") && record.contains("\"auth_status\":2"));
    }

    /** A rejected submission comes back from Mine for review: the cause shows, the stored data refills the form and is sent again. */
    @Test
    public void rejectedAuthenticationIsReviewedAndSentAgain() throws Exception {
        reviewed("13800000002", "照片模糊");
        Activity home = startToHome();
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        Host.settle(800);
        // Mine shows 认证失败 once the rejected record is loaded.
        assertTrue(Host.screen(home).contains("认证失败"));

        home.findViewById(R.id.tab_mine_go_to_auth_ImageView).performClick();
        Activity auth = Host.next();
        Host.settle(1000);
        // The review screen shows the cause after 原因:, and the ID field is refilled from the
        // stored record.
        assertTrue(Host.screen(auth).contains("原因: 照片模糊"));
        assertEquals("11010519491231002X", ((EditText) auth.findViewById(
                R.id.fragment_other_role_authentication_input_id_card_EditText)).getText().toString());
        // Submitting without changes resends the stored data.
        auth.findViewById(R.id.fragment_other_role_authentication_confirm_Button).performClick();
        Host.settle(1000);
        assertEquals(HomeMainActivity.class, Host.next().getClass());
        assertTrue(call("api-user/user/auth/", null).contains("\"auth_status\":2"));
    }

    /** A passed user opens the authentication info from Mine; its pictures open the preview. */
    @Test
    public void authenticationInfoShowsTheRecordAndPreviewsItsPictures() throws Exception {
        // A null cause makes the review pass. The returned URL was used for every picture of the
        // record.
        String face = reviewed("13800000003", null);
        Activity home = startToHome();
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        Host.settle(800);
        home.findViewById(R.id.tab_mine_authentication_info_Layout).performClick();
        Activity info = Host.next();
        Host.settle(1000);
        String shown = Host.screen(info);
        assertTrue(shown, shown.contains("张三") && shown.contains("11010519491231002X") && shown.contains("身份证人像面"));
        // The first item's left image opens MultipleMediaScanActivity. The first entry of its URL
        // list must start with the uploaded URL.
        info.findViewById(R.id.item_authentication_left_imageView).performClick();
        Intent preview = shadowOf(info).getNextStartedActivity();
        assertEquals(MultipleMediaScanActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringArrayListExtra("to_image_video_url_list").get(0).startsWith(face));
    }

    /** The authentication info left before the record arrives: the late reply finds the screen gone and changes nothing. */
    @Test
    public void authenticationInfoLeftBeforeTheRecordArrivesIgnoresTheReply() throws Exception {
        reviewed("13800000011", null);
        Activity home = startToHome();
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        Host.settle(800);
        home.findViewById(R.id.tab_mine_authentication_info_Layout).performClick();
        // The Mine click only records the intent; the info screen is built by hand below so that
        // it can be destroyed before any idle.
        Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // opened and left with no idle between, so the reply of the record's request comes only after the destroy
        Robolectric.buildActivity(IdentityAuthenticationInfoActivity.class, info).create().start().resume().pause().stop().destroy();
        // The test passes if the late reply, delivered during this settle, throws nothing.
        Host.settle(1000);
    }

    /** A passed driver's authentication info offers the car-owner authentication, handed the driver's data. */
    @Test
    public void passedDriverOpensTheCarOwnerChangeWithTheDriversData() throws Exception {
        registerPerson("13800000007", "pass1234");
        loginWithPassword("13800000007", "pass1234");
        String face = upload(picture("face.png"));
        // The driver submission is posted straight to the backend with auth_type 1, a licence
        // level attribute A2, and the same URL for the licence and the face. The reviewer then
        // passes it.
        call("api-user/user/auth/", "{\"auth_type\":1,\"user_name\":\"李四\",\"id_card_number\":\"11010519491231002X\","
                + "\"drive_image\":\"" + face + "\",\"face_image\":\"" + face + "\",\"modified_flag\":true,\"attrs\":"
                + "[{\"attr_name\":\"驾照级别\",\"attr_value\":\"A2\",\"field_name\":\"driveLicenceLevel\"}]}");
        backend.review("13800000007", null);
        Activity home = startToHome();
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        Host.settle(800);
        home.findViewById(R.id.tab_mine_authentication_info_Layout).performClick();
        Activity info = Host.next();
        Host.settle(1000);
        info.findViewById(R.id.driver_info_change_car_owner_Button).performClick();
        Activity change = Host.next();
        assertEquals(ChangePersonalCarOwnerAuthenticationActivity.class, change.getClass());
        // The change screen receives the driver's level and licence photo as extras.
        assertEquals("A2", change.getIntent().getStringExtra("driveLevel"));
        assertEquals(face, change.getIntent().getStringExtra("drivePhoto"));
        // The hint names the driver, 李四, as the required holder of the vehicle licence.
        assertTrue(Host.screen(change).contains("注：请上传所有人为李四的行驶证"));
        vehicleStep(change, "change_personal_car_owner_authentication_second_", "京B12345");
        assertEquals(HomeMainActivity.class, Host.next().getClass());
        // vehicleStep takes no face, so the record's face_image equal to the driver's URL shows
        // the change reused the driver's face.
        String record = call("api-user/user/auth/", null);
        assertTrue(record, record.contains("\"role_code\":\"2001\"") && record.contains("京B12345")
                && record.contains("\"face_image\":\"" + face + "\"") && record.contains("\"auth_status\":2"));
    }

    /** Another type picked after a length of the first: its length must be picked again, OK alone returns nothing. */
    @Test
    public void carTypeChangedAfterALengthAsksForTheLengthAgain() throws Exception {
        Activity second = carOwnerSecondStep("13800000012");
        second.findViewById(R.id.activity_personal_car_owner_authentication_second_truck_type_TextView).performClick();
        Activity select = Host.next();
        Host.settle(800);
        ViewGroup types = select.findViewById(R.id.select_car_type_length_type_RecyclerView);
        // The test picks type 0 and then length 1, then switches to type 1. The switch leaves no
        // length chosen.
        types.getChildAt(0).performClick();
        Host.settle(100);
        ((ViewGroup) select.findViewById(R.id.select_car_type_length_length_RecyclerView)).getChildAt(1).performClick();
        types.getChildAt(1).performClick();
        Host.settle(100);
        select.findViewById(R.id.select_car_type_length_ok_TextView).performClick();
        assertEquals("请选择车长", ShadowToast.getTextOfLatestToast());
        // The picker stays open and sets no result.
        assertTrue(!select.isFinishing() && shadowOf(select).getResultIntent() == null);
    }

    /** Feedback from Mine is sent with its text; leaving with an edit keeps the draft for the next time. */
    @Test
    public void feedbackIsSentAndADraftIsKeptOnBack() throws Exception {
        Activity home = mineTab("13800000004");
        home.findViewById(R.id.tab_mine_feedback_Layout).performClick();
        Activity feedback = Host.next();
        ((EditText) feedback.findViewById(R.id.feedback_input_EditText)).setText("地图打不开");
        feedback.findViewById(R.id.feedback_submit_Button).performClick();
        Host.settle(1000);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The push log read back must contain 感谢您的反馈, the thank-you answer to the feedback.
        assertTrue(call("api-base/selectJpushLog", null).contains("感谢您的反馈"));

        ((EditText) feedback.findViewById(R.id.feedback_input_EditText)).setText("草稿");
        // Back with unsaved text opens a dialog. Its left button finishes the screen and keeps the
        // draft.
        feedback.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_alert_left_TextView).performClick();
        assertTrue(feedback.isFinishing());
        // A fresh FeedBackActivity must show the kept draft.
        Activity again = Host.start(new Intent(feedback, FeedBackActivity.class));
        assertEquals("草稿", ((EditText) again.findViewById(R.id.feedback_input_EditText)).getText().toString());
    }

    /** A new person's authentication screen for the role tag at the index, reached from Mine through the role picker. */
    private Activity roleScreen(String phone, int tag) throws Exception {
        Activity home = mineTab(phone);
        home.findViewById(R.id.tab_mine_go_to_auth_ImageView).performClick();
        Activity select = Host.next();
        Host.settle(800);
        ((ViewGroup) select.findViewById(R.id.fragment_personal_selectRole_LinearLayout)).getChildAt(tag).performClick();
        return Host.next();
    }

    /** A new person's car owner first step (ID card sides, name, number, face) done: the second step it opens. */
    private Activity carOwnerSecondStep(String phone) throws Exception {
        Activity auth = roleScreen(phone, 1);
        takePicture(auth, R.id.fragment_personal_car_owner_authentication_idcard_positive_Layout);
        takePicture(auth, R.id.fragment_personal_car_owner_authentication_idcard_negative_Layout);
        ((EditText) auth.findViewById(R.id.fragment_personal_car_owner_authentication_input_name_EditText)).setText("赵六");
        ((EditText) auth.findViewById(R.id.fragment_personal_car_owner_authentication_input_id_card_EditText)).setText("11010519491231002X");
        Host.settle(800);
        face(auth, R.id.fragment_personal_car_owner_authentication_face_Layout);
        auth.findViewById(R.id.fragment_personal_car_owner_authentication_next_Button).performClick();
        Host.settle(1000);
        Activity second = Host.next();
        assertEquals(PersonalCarOwnerAuthenticationSecondActivity.class, second.getClass());
        return second;
    }

    /**
     * Fills the vehicle form whose view ids start with the prefix (licence pages, plate, engine number, type/length
     * picked, 2.5 t) and confirms; before each item a confirm is refused with the toast given for it, if any.
     */
    private void vehicleStep(Activity screen, String prefix, String plate, String... refusals) throws IOException {
        // names[0] is confirm, and names[1] to names[6] follow the order in which the form is
        // filled. Refusal i is therefore checked just before item i + 1 is filled.
        String[] names = {"confirm_Button", "drive_license_positive_Layout", "drive_license_negative_Layout",
                "plate_number_EditText", "engine_number_EditText", "truck_type_TextView", "cargo_weight_EditText"};
        View[] views = new View[names.length];
        for (int i = 0; i < names.length; i++) {
            // Ids are looked up by name, so one helper serves both layouts that share these
            // suffixes. getIdentifier returns 0 for an unknown name.
            views[i] = screen.findViewById(screen.getResources().getIdentifier(prefix + names[i], "id", screen.getPackageName()));
        }
        refused(views[0], refusals, 0);
        takePicture(screen, views[1].getId());
        refused(views[0], refusals, 1);
        takePicture(screen, views[2].getId());
        refused(views[0], refusals, 2);
        ((EditText) views[3]).setText(plate);
        refused(views[0], refusals, 3);
        ((EditText) views[4]).setText("6DL10A");
        refused(views[0], refusals, 4);
        // The type/length field opens the picker, where type 0 and length 1 are chosen.
        views[5].performClick();
        Activity select = Host.next();
        Host.settle(800);
        ((ViewGroup) select.findViewById(R.id.select_car_type_length_type_RecyclerView)).getChildAt(0).performClick();
        Host.settle(100);
        ((ViewGroup) select.findViewById(R.id.select_car_type_length_length_RecyclerView)).getChildAt(1).performClick();
        select.findViewById(R.id.select_car_type_length_ok_TextView).performClick();
        // Robolectric does not hand the picker's result to the screen on its own, so returned
        // delivers it.
        returned(screen, select);
        refused(views[0], refusals, 5);
        ((EditText) views[6]).setText("2.5");
        // The final confirm is not asserted here; callers check its outcome.
        views[0].performClick();
        Host.settle(1000);
    }

    /**
     * Checks refusal number item only while the array still has one. With fewer refusals, the
     * later checks are skipped; with none, this does nothing.
     */
    private static void refused(View confirm, String[] refusals, int item) {
        if (item < refusals.length) {
            confirm.performClick();
            assertEquals(refusals[item], ShadowToast.getTextOfLatestToast());
        }
    }

    /** Collects the face on the screen's face field, the liveness check passing with a best image. */
    private void face(Activity screen, int layout) throws IOException {
        // No camera runs. onLivenessCompletion receives OK and one bestImage0 entry, a Base64 PNG
        // without line breaks.
        screen.findViewById(layout).performClick();
        NewFaceIdentifyActivity face = (NewFaceIdentifyActivity) Host.next();
        HashMap<String, String> images = new HashMap<>();
        images.put("bestImage0", Base64.encodeToString(Files.readAllBytes(picture("best.png").toPath()), Base64.NO_WRAP));
        face.onLivenessCompletion(FaceStatusEnum.OK, "", images);
        Host.settle(1500);
    }

    /** Registers and logs in a person whose "other role" submission the reviewer has passed or rejected; returns the face url. */
    private String reviewed(String phone, String refusalCause) throws IOException {
        registerPerson(phone, "pass1234");
        loginWithPassword(phone, "pass1234");
        String face = upload(picture("face.png"));
        // auth_type 3 posts an other-role submission with the same uploaded URL for every picture.
        call("api-user/user/auth/", "{\"auth_type\":3,\"user_name\":\"张三\",\"id_card_number\":\"11010519491231002X\","
                + "\"id_card_front_image\":\"" + face + "\",\"id_card_back_image\":\"" + face + "\",\"face_image\":\""
                + face + "\",\"modified_flag\":true}");
        backend.review(phone, refusalCause);
        return face;
    }

    /** Takes the picture of the screen's picture field: the sheet's album choice, the OCR camera stand-in answered from the album. */
    private void takePicture(Activity screen, int layout) throws IOException {
        // The permissions are granted first, so no permission request comes between the click and
        // the sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        screen.findViewById(layout).performClick();
        Activity sheet = Host.next();
        Host.settle(300);
        // click searches the sheet's view tree for the 相册选择 album choice.
        click(sheet.getWindow().getDecorView(), "相册选择");
        // The album choice starts the OCR CameraActivity for a result from the screen, not from
        // the sheet.
        Intent cameraIntent = started(screen, CameraActivity.class.getName());
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // An image GET_CONTENT intent has to resolve, so a made-up album app is registered for it.
        ResolveInfo album = new ResolveInfo();
        album.activityInfo = new ActivityInfo();
        album.activityInfo.packageName = "com.example.album";
        album.activityInfo.name = "com.example.album.Pick";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), album);
        Activity camera = Host.start(cameraIntent);
        // The camera's album request has no component, so it is found with a null class name and
        // answered with card.png.
        Intent pick = started(camera, null);
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("card.png"))));
        returned(screen, camera);
        // Draining the plain started-activity queue keeps earlier intents from being taken for new
        // ones by later getNextStartedActivity calls.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the sheet, the camera and the album were started above
        }
        Host.settle(1500);
    }

    /** Hands the result of the finished activity back to the screen that started it. */
    private static void returned(Activity screen, Activity finished) {
        // receiveResult matches the finished activity's own starting intent against the screen's
        // started-for-result list to recover the request code.
        shadowOf(screen).receiveResult(finished.getIntent(),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The intent the screen started for a result, for the class named (null: for another app). */
    private static Intent started(Activity screen, String className) {
        ShadowActivity.IntentForResult next;
        // Entries are consumed in order, and any for other classes are discarded. A null className
        // matches only an intent with no component.
        while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
            if (className == null ? next.intent.getComponent() == null : className.equals(next.intent.getComponent().getClassName())) {
                return next.intent;
            }
        }
        // Reaching here means the queue was emptied without a match.
        throw new AssertionError("not started: " + className);
    }

    /**
     * Searches depth first for a TextView whose text equals the given text and returns what
     * performClick returns. A match whose performClick returns false does not stop the search, and
     * false comes back if nothing is clicked.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private File picture(String name) throws IOException {
        // The file sits at the classpath root that APPUtil's resources resolve from. Each call
        // overwrites any file of that name with a blank 8x8 PNG.
        File file = new File(APPUtil.class.getResource("/").getFile(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Uploads a file as the app does (setup). */
    private String upload(File file) {
        // A one-element array lets the anonymous callback store the link. It keeps the last link
        // reported, and stays null if only onFail is called.
        String[] url = new String[1];
        APPUtil.uploadFile(null, file, new OnUploadFileCallback() {
            @Override
            public void onCallBack(String link, float progress) {
                url[0] = link;
            }

            @Override
            public void onFail(String error) {
            }
        });
        Host.settle(800);
        return url[0];
    }

    /** A request with the logged-in user's token: GET, or POST of the JSON given. */
    private String call(String path, String json) throws IOException {
        // host() gives the base URL that path is appended to; without json the request stays a
        // GET.
        Request.Builder request = new Request.Builder().url(host() + path);
        if (json != null) {
            request.post(RequestBody.create(MediaType.parse("application/json"), json));
        }
        // execute runs the call synchronously on the test thread. The try block closes the
        // response after its body is read whole.
        try (Response response = PresenterSingleton.get().getOkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }
}
