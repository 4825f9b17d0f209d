/*
 * Drives SPlatformWrapper as the game would and plays the channel's side through the WsdkManger
 * singleton. Its flags choose the channel's answers, and its kept listeners can be called
 * directly. Posted replies reach the game only after idle(), and heard keeps the order in which
 * the game's listener was called.
 */
package com.s.plugin.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.s.plugin.platform.base.SPlatformListener;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.sum.wmly.WsdkManger;
import com.sum.wmly.domain.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The game's calls through SPlatformWrapper, the channel's answers back to the game's listener. */
@RunWith(RobolectricTestRunner.class)
public class SPlatformWrapperTest {

    private static final UserInfo USER = new UserInfo("player1", "1765860000", "token-1", "20");
    /**
     * The login map for USER as the game sees it, with keys sorted by the proxy's TreeMap:
     * UserInfo's four arguments come back as username, logintime, token and age.
     */
    private static final String USER_VERIFY =
            "onLoginVerify {age=20, logintime=1765860000, token=token-1, username=player1}";

    /** What the game's listener heard: the method, then an error's code and message, a map or a number. */
    private final List<String> heard = new ArrayList<>();
    private final SPlatformListener listener = (SPlatformListener) Proxy.newProxyInstance(
            SPlatformListener.class.getClassLoader(), new Class<?>[] {SPlatformListener.class},
            (proxy, method, args) -> {
                // Methods without arguments get null args, so arg becomes an empty string and trim
                // drops the trailing space, as in "onInitSuccess".
                Object arg = args == null ? "" : args[0];
                if (arg instanceof SErrorPlatform) {
                    arg = ((SErrorPlatform) arg).code + " " + ((SErrorPlatform) arg).message;
                } else if (arg instanceof Map) {
                    // A TreeMap copy sorts the keys, so the map prints the same way whatever order
                    // the wrapper filled it in.
                    arg = new TreeMap<>((Map<?, ?>) arg);
                }
                heard.add((method.getName() + " " + arg).trim());
                return null;
            });
    private final SPlatformWrapper platform = new SPlatformWrapper();
    private Activity activity;
    private WsdkManger channel;

    @Before
    public void setUp() {
        // Resetting before getInstance gives each test a fresh channel with default flags and no
        // listeners left from an earlier test.
        WsdkManger.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel = WsdkManger.getInstance(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() {
        platform.init(activity, listener);
        idle();
        heard.clear();
    }

    /** The game's init, which the channel refuses this once. */
    private void initRefusedOnce() {
        // The channel reads initFails only when its posted reply runs, so the flag must stay set
        // until after idle().
        channel.initFails = true;
        platform.init(activity, listener);
        idle();
        channel.initFails = false;
    }

    private static Map<String, String> role() {
        // Copied into a HashMap because Map.of is immutable and the pay test adds its own keys
        // with putAll.
        return new HashMap<>(Map.of("roleId", "r1", "roleName", "Hero", "roleLevel", "9",
                "roleVipLevel", "2", "zoneId", "z1", "zoneName", "Zone 1", "partyName", "Guild", "balance", "300"));
    }

    @Test
    public void initFailureIsReportedRetrySucceedsAndInitAfterSuccessDoesNothing() {
        initRefusedOnce();
        platform.init(activity, listener);
        idle();
        platform.init(activity, listener);
        idle();
        // The refused init gives code 1, the retry succeeds, and a third init after that success
        // makes the listener hear nothing more.
        assertEquals(List.of("onInitFailure 1 初始化失败", "onInitSuccess"), heard);
    }

    @Test
    public void loginBeforeInitSucceedsInitsFirstThenLogsIn() {
        initRefusedOnce();
        channel.user = USER;
        // Login before init has succeeded starts init again. On init success the login request is
        // made before onInitSuccess is reported, but the login answer is posted, so the game hears
        // onInitSuccess first and the verify after it.
        platform.doLogin();
        idle();
        channel.user = null;
        // The platform is now initialised, so this login goes straight to the channel, finds no
        // user and reports code 2.
        platform.doLogin();
        idle();
        assertEquals(List.of("onInitFailure 1 初始化失败", "onInitSuccess", USER_VERIFY, "onLoginFailure 2 登录失败"),
                heard);
    }

    @Test
    public void roleAndLevelUpgradeReachTheChannel() {
        start();
        platform.setRoleInfo(role());
        assertEquals("9", channel.roleInfo.values.get("roleLevel"));
        platform.onRoleLevelUpgrade(10);
        // zoneId and zoneName arrive as serverId and serverName and balance as gameRoleBalance;
        // the earlier read without idle() shows the role reaches the channel synchronously.
        assertTrue(channel.roleInfo.values.entrySet().containsAll(Map.of("roleId", "r1", "roleName", "Hero",
                "roleLevel", "10", "serverId", "z1", "serverName", "Zone 1", "partyName", "Guild",
                "gameRoleBalance", "300").entrySet()));
    }

    @Test
    public void accountSwitchLogsOutThenLogsInAndChannelSwitchVerifiesASecondLater() {
        start();
        channel.user = USER;
        platform.doAccountSwitch();
        idle();
        // Here the test plays the channel: a failed logout gives code 5, and a successful
        // channel-side switch reports a logout success at once.
        channel.loginOutLinstener.onFailed();
        channel.switchUserLinstener.onSuccess(new UserInfo("player2", "1765870000", "token-2", "30"));
        assertEquals(List.of("onAccountSwitchLogoutSuccess", USER_VERIFY, "onAccountSwitchFailure 5 切换账号失败",
                "onAccountSwitchLogoutSuccess"), heard);
        // The switched user's verify arrives only after one second, and its map uses login_time
        // and has no age, unlike the map from a plain login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("onLoginVerify {login_time=1765870000, token=token-2, username=player2}", heard.get(4));
    }

    @Test
    public void payIsUnpaidUnlessTheChannelSaysOtherwise() {
        start();
        Map<String, String> request = role();
        request.putAll(Map.of("roleVipLevel", "3", "productId", "gem60", "productName", "60 gems",
                "productDesc", "A bag of gems", "productPrice", "600", "orderId", "order-7"));
        platform.pay(request);
        idle();
        channel.payAnswer = "cancel";
        platform.pay(request);
        idle();
        channel.payAnswer = "success";
        platform.pay(request);
        idle();
        // With payAnswer unset the channel answers unpaid, which gives code 4; "cancel" gives code
        // 3.
        assertEquals(List.of("onPayFailure 4 支付失败", "onPayFailure 3 支付取消", "onPaySuccess"), heard);
        // roleVipLevel was overridden to 3, so vipLevel shows the pay request's value.
        // productPrice 600 becomes amount, orderId fills both cpOrderID and extrasParams,
        // roleLevel 9 becomes userLevel, and count is the int 1.
        assertTrue(channel.payInfor.values.entrySet().containsAll(Map.of("amount", "600", "count", 1,
                "cpOrderID", "order-7", "extrasParams", "order-7", "goodsID", "gem60", "goodsName", "60 gems",
                "roleId", "r1", "serverId", "z1", "userLevel", "9", "vipLevel", "3").entrySet()));
    }

    @Test
    public void exitUsesTheChannelsScreenOnlyWhereItHasOne() {
        start();
        platform.doExit();
        channel.exitDialog = 1;
        // When showExitDialod returns -1 the exit goes to the game's own screen. Any other value
        // reports onPlatformExit at once, and the exit listener's success reports it again.
        platform.doExit();
        channel.exitLinstener.onSuccess();
        assertEquals(List.of("onGameExit", "onPlatformExit", "onPlatformExit"), heard);
    }

    @Test
    public void antiAddictionQueryReportsTwo() {
        start();
        platform.queryAntiAddiction();
        // Heard without idle(), so the answer is synchronous.
        assertEquals(List.of("onAntiAddictionQuerySuccess 2"), heard);
    }

    @Test
    public void lifecycleReachesTheChannelWithTheSameArguments() {
        start();
        channel.calls.clear();
        Intent intent = new Intent();
        Configuration config = new Configuration();
        String[] permissions = {"android.permission.CAMERA"};
        int[] grants = {0};
        platform.onResume();
        platform.onStart();
        platform.onRestart();
        platform.onPause();
        platform.onStop();
        platform.onDestroy();
        platform.onNewIntent(intent);
        platform.onActivityResult(7, Activity.RESULT_OK, intent);
        platform.onConfigurationChanged(config);
        platform.onRequestPermissionsResult(8, permissions, grants);
        // List.equals compares the arrays by reference, so the wrapper must pass on the very
        // permissions and grants arrays it got, and each activity call must carry the activity
        // given to init.
        assertEquals(List.of(List.of("onResume", activity), List.of("onStart", activity),
                List.of("onRestart", activity), List.of("onPause", activity), List.of("onStop", activity),
                List.of("onDestroy", activity), List.of("onNewIntent", intent),
                List.of("onActivityResult", 7, Activity.RESULT_OK, intent), List.of("onConfigurationChanged", config),
                List.of("onRequestPermissionsResult", 8, permissions, grants)), channel.calls);
    }

    @Test
    public void platformIdentity() {
        assertEquals("8ku", platform.getPlatformKey());
        assertEquals("1.0", platform.getPlatformSDKVersion());
    }
}
