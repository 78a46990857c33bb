/*
 * Drives the whole app under Robolectric from its own screens. Activities are built from the
 * intents the app starts, clicks go to real views, and the main looper is idled so that
 * asynchronous replies, such as HttpData callbacks, reach the UI. BackendServer is started once
 * for the class before any test runs. The helpers cover launching by intent, reading the next
 * started intent, clicking and settling, typing, reading toasts, and seeding stored tests, results
 * and users. Each test then follows one user path: tabs, lists, the quiz, results, My tests, login
 * and paying.
 */
package com.kx.emotiontest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kx.emotiontest.dialog.LoginDialog;
import com.kx.emotiontest.entity.DataEntity;
import com.kx.emotiontest.http.HttpData;
import com.kx.emotiontest.ui.LoginActivity;
import com.kx.emotiontest.ui.MyTest1Activity;
import com.kx.emotiontest.ui.TestOneActivity;
import com.kx.emotiontest.ui.TestTopic2Activity;
import com.kx.emotiontest.ui.VipActivity;
import com.kx.emotiontest.utils.SpDataUtils;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The app run from its own screens against the backend stand-in; the test plays the host. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static {
        try {
            // Running this in the static initializer starts the server once per class load. A
            // failure becomes an exception during class initialization and fails every test.
            BackendServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round idles the looper for 200 ms of emulated time and sleeps 20 ms of real time so
        // that other threads can answer; 500 rounds make the ten seconds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            settle();
            Thread.sleep(20);
        }
        // The final check turns a timeout into a failure instead of a silent return.
        assertTrue(condition.getAsBoolean());
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        // The activity class comes from the intent's component name, and setup creates, starts and
        // resumes it before it is returned.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static Activity launch() throws Exception {
        // Uses the package's launcher intent, so the activity declared as the launcher is the one
        // started.
        return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.kx.emotiontest"));
    }

    static Activity open(Class<?> screen, String id, int type, int score) throws Exception {
        // Every screen gets a DataEntity with the given id and isOk false, plus the type and
        // resultCount extras; screens that ignore these extras open the same way.
        return start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("DataEntity", test(id, false))
                .putExtra("type", type).putExtra("resultCount", score));
    }

    static Intent started() {
        // Each call takes the next recorded started intent and returns null when none is left,
        // which tests use to check that nothing was opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Class<?> startedScreen() throws ClassNotFoundException {
        return Class.forName(started().getComponent().getClassName());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settling runs whatever the click posted to the main looper before the test reads the
        // result.
        settle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static DataEntity test(String id, boolean isOk) {
        DataEntity item = new DataEntity();
        item.id = id;
        item.isOk = isOk;
        return item;
    }

    static void logIn(boolean vip) {
        User user = new User();
        user.name = "用户";
        user.isVip = vip;
        SPUtils.saveUser(user);
    }

    static RecyclerView page(Activity main, int position) {
        // Finds a ViewPager page by the "android:switcher:" tag that FragmentPagerAdapter gives
        // its fragments. In these tests position 0 is the Q&A list and position 1 the test grid.
        return (RecyclerView) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + position).getView();
    }

    /** Taps an option of the question shown; the quiz moves on 100 ms later. */
    static void choose(Activity quiz, int option) throws Exception {
        RecyclerView options = quiz.findViewById(R.id.rlv_test_topic);
        // Each question here has two options, so two rows mean the current question's options are
        // laid out.
        waitFor(() -> options.getChildCount() == 2);
        options.getChildAt(option).performClick();
        settle();
    }

    @Test
    public void startShowsThreeTabsAndATapSelectsOne() throws Exception {
        Activity main = launch();
        assertSame(main.getApplication(), MyApp.context);
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(3, pager.getAdapter().getCount());
        // The tapped third label should move the pager to index 2 and recolour the labels:
        // main_color for the selected one and color_CCCCCC for the others.
        click(main, R.id.tv_main_three);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main.getColor(R.color.main_color), ((TextView) main.findViewById(R.id.tv_main_three)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.color_CCCCCC), ((TextView) main.findViewById(R.id.tv_main_one)).getCurrentTextColor());
    }

    @Test
    public void qaListShowsPageOneAndAppendsPageTwoAtItsEnd() throws Exception {
        RecyclerView list = page(launch(), 0);
        // Page one holds ten articles; the child-count check also waits for layout.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertEquals("情感问答1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_news_item_name)).getText().toString());
        // Scrolling to the last item reaches the bottom, which asks for page two; its five items
        // bring the count to 15.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
    }

    @Test
    public void testGridShowsTheTestsAndATapOpensOne() throws Exception {
        RecyclerView grid = page(launch(), 1);
        waitFor(() -> grid.getChildCount() == 4);
        // Cell 0 hides the VIP mark and cell 2 shows it, so the mark is set per test; tapping cell
        // 2 passes that test on as the extra.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_news_item_vip).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.iv_news_item_vip).getVisibility());
        grid.getChildAt(2).performClick();
        Intent intent = started();
        assertEquals(TestOneActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("依恋类型", ((DataEntity) intent.getSerializableExtra("DataEntity")).name);
    }

    @Test
    public void aReplyWithAnotherCodeShowsItsMessageAndReachesTheListener() throws Exception {
        String[] error = {null};
        // Id "0" gets a reply with a non-success code; the message goes to the listener's error
        // and is also shown as a toast.
        HttpData.psyDetail("0", new BaseHttpListener() {
            public void success(Object o) {
            }

            public void error(String e) {
                error[0] = e;
            }
        });
        waitFor(() -> error[0] != null);
        assertEquals("测试不存在", error[0]);
        assertEquals("测试不存在", toast());
    }

    @Test
    public void introSavesTheTestUnfinishedAndOpensTheQuiz() throws Exception {
        Activity intro = open(TestOneActivity.class, "1994", 1, 0);
        assertEquals("立即测试", text(intro, R.id.iv_test_cs));
        // Pressing start stores the test as unfinished at the head of My tests before it opens the
        // quiz.
        click(intro, R.id.iv_test_cs);
        assertFalse(SpDataUtils.getList().get(0).isOk);
        assertEquals(TestTopic2Activity.class, startedScreen());
    }

    @Test
    public void answeringEveryQuestionSubmitsTheSummedScore() throws Exception {
        Activity quiz = open(TestTopic2Activity.class, "1994", 1, 0);
        // Choosing an option advances the quiz on its own, so three choices answer questions 1 to
        // 3 and leave the counter at 3/3.
        choose(quiz, 1);
        choose(quiz, 1);
        choose(quiz, 0);
        assertEquals("3/3", text(quiz, R.id.tv_test_topic_count));
        // Two up steps return to question 1. Choosing option 0 there replaces that answer and
        // advances, and next passes the already-answered question 2. The score sent counts each
        // question's latest answer once and totals 7.
        click(quiz, R.id.tv_test_topic_up);
        click(quiz, R.id.tv_test_topic_up);
        choose(quiz, 0);
        click(quiz, R.id.tv_test_topic_next);
        click(quiz, R.id.tv_test_topic_save);
        Intent result = started();
        assertEquals(2, result.getIntExtra("type", 0));
        assertEquals(7, result.getIntExtra("resultCount", 0));
    }

    @Test
    public void nextAndSubmitRefuseBeforeTheirTime() throws Exception {
        Activity quiz = open(TestTopic2Activity.class, "1994", 1, 0);
        // After one answer the quiz sits on question 2 with nothing chosen, so next is refused and
        // the counter stays 2/3. Submit is refused with one and with two of three answered, and
        // nothing is started.
        choose(quiz, 0);
        click(quiz, R.id.tv_test_topic_next);
        assertEquals("请先选择答案", toast());
        assertEquals("2/3", text(quiz, R.id.tv_test_topic_count));
        click(quiz, R.id.tv_test_topic_save);
        assertEquals("请先做完全部题目", toast());
        choose(quiz, 0);
        click(quiz, R.id.tv_test_topic_save);
        assertEquals("请先做完全部题目", toast());
        assertNull(started());
    }

    @Test
    public void resultNeedsVipButOnFreeTestsAndTakesTheFirstMatchingRange() throws Exception {
        // A logged-in non-VIP user still gets the result of test 1994, which is saved and marks
        // the test finished. Test 2001 shows a dialog whose OK opens VipActivity, and after the
        // user becomes VIP the same tap shows the result.
        logIn(false);
        Activity free = open(TestOneActivity.class, "1994", 2, 7);
        click(free, R.id.iv_test_cs);
        // 7 is the bound that the ranges 3-7 and 7-15 share: the first one wins.
        waitFor(() -> text(free, R.id.tv_test_resultTitle).equals("慢热型"));
        assertEquals("慢热型", SpDataUtils.getResult("1994").name);
        assertTrue(SpDataUtils.getList().get(0).isOk);
        Activity paid = open(TestOneActivity.class, "2001", 2, 11);
        click(paid, R.id.iv_test_cs);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(VipActivity.class, startedScreen());
        logIn(true);
        click(paid, R.id.iv_test_cs);
        waitFor(() -> text(paid, R.id.tv_test_resultTitle).equals("焦虑型"));
    }

    @Test
    public void savedResultShowsAndRedoOpensTheQuiz() throws Exception {
        // With type 3 the stored result is shown without scoring, and the redo button opens the
        // quiz again.
        DataEntity saved = test("1994", true);
        saved.name = "慢热型";
        SpDataUtils.saveResult("1994", saved);
        Activity result = open(TestOneActivity.class, "1994", 3, 0);
        assertEquals("慢热型", text(result, R.id.tv_test_resultTitle));
        click(result, R.id.tv_test_zcyc);
        assertEquals(TestTopic2Activity.class, startedScreen());
    }

    @Test
    public void shareSendsAPngOfTheResult() throws Exception {
        SpDataUtils.saveResult("1994", test("1994", true));
        click(open(TestOneActivity.class, "1994", 3, 0), R.id.iv_test_share);
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, so the send intent is
        // read from there.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.kx.emotiontest.fileprovider", png.getAuthority());
        // The stream Uri's last segment names a file in filesDir, and that file must decode as a
        // bitmap.
        byte[] bytes = Files.readAllBytes(RuntimeEnvironment.getApplication().getFilesDir().toPath().resolve(png.getLastPathSegment()));
        assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    @Test
    public void myTestsListsTheSavedTestsAndMarksTheUnfinished() throws Exception {
        // Saving 2001 after 1994 puts it first, so row 0 is the unfinished test with its mark
        // shown. Row 1 is the finished 1994, whose tap asks for type 3.
        SpDataUtils.save(test("1994", true));
        SpDataUtils.save(test("2001", false));
        RecyclerView list = open(MyTest1Activity.class, "", 0, 0).findViewById(R.id.rlv_list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_news_item_wwc).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_news_item_wwc).getVisibility());
        list.getChildAt(1).performClick();
        assertEquals(3, started().getIntExtra("type", 0));
    }

    @Test
    public void mineOffersLoginAndMyTests() throws Exception {
        Activity main = launch();
        assertEquals("未登录，点击登录", text(main, R.id.tv_three_login));
        main.findViewById(R.id.tv_three_login).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        click(main, R.id.tv_three_test);
        assertEquals(MyTest1Activity.class, startedScreen());
    }

    @Test
    public void loginDialogOpensPhoneLoginOrCancels() throws Exception {
        Activity main = launch();
        LoginDialog.login(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_login_sj).performClick();
        // Phone login closes the dialog and opens LoginActivity; cancel only closes the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class, startedScreen());
        LoginDialog.login(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(started());
    }

    @Test
    public void phoneLoginSavesTheUserAndMineShowsIt() throws Exception {
        Activity main = launch();
        // main stays alive so that its Mine page receives the login event and relabels itself.
        Activity login = open(LoginActivity.class, "", 0, 0);
        type(login, R.id.et_login_phone, "13800138000");
        click(login, R.id.tv_login_send);
        waitFor(() -> "发送成功".equals(toast()));
        // The code is the one BackendServer recorded for this phone number.
        type(login, R.id.et_login_yzm, BackendServer.codes.get("13800138000"));
        click(login, R.id.tv_login_xy);
        click(login, R.id.tv_login_dl);
        waitFor(login::isFinishing);
        assertTrue(SPUtils.isLogin());
        assertEquals("用户8000  普通用户", text(main, R.id.tv_three_login));
    }

    @Test
    public void loginStopsOnABadPhoneCodeOrAgreementAndOnAWrongCode() throws Exception {
        Activity login = open(LoginActivity.class, "", 0, 0);
        // The checks run in order: a 10-digit phone, a 5-digit code and the unticked agreement are
        // each refused locally. Only then is the wrong code sent, and the reply rejects it.
        type(login, R.id.et_login_phone, "1390013900");
        click(login, R.id.tv_login_dl);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.et_login_phone, "13900139000");
        type(login, R.id.et_login_yzm, "00000");
        click(login, R.id.tv_login_dl);
        assertEquals("请输入正确的验证码", toast());
        type(login, R.id.et_login_yzm, "000000");
        click(login, R.id.tv_login_dl);
        assertEquals("请先阅读和同意协议", toast());
        click(login, R.id.tv_login_xy);
        click(login, R.id.tv_login_dl);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing() || SPUtils.isLogin());
    }

    @Test
    public void payingShowsTheUnpaidAnswer() throws Exception {
        Activity vip = open(VipActivity.class, "", 0, 0);
        click(vip, R.id.tv_vip_pay);
        // The pay flow here ends in a failure whose message reaches tv_vip_msg through the
        // PayEntity event, and the screen stays open.
        waitFor(() -> "支付失败".equals(text(vip, R.id.tv_vip_msg)));
    }

    @Test
    public void resultWhileLoggedOutAsksForWeChatWhichIsNotInstalled() throws Exception {
        // With no user stored, asking for a result goes to WeChat login, which stops at the
        // missing-client toast because no WeChat client is installed here.
        click(open(TestOneActivity.class, "1994", 2, 7), R.id.iv_test_cs);
        assertEquals("您还未安装微信客户端", toast());
    }
}
