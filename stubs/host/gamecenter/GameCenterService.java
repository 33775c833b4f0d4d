// Stand-in for the game-center app (outside code): the sign-in and billing service that the game-service client
// (com.vivo.unionsdk.plugin2.PluginServiceClient) binds through ExecuteServiceAIDL. It answers a login with
// "not logged in" and a pay or recharge with "unpaid" unless a test sets an account (setAccount) or paid orders
// (setPaid); it confirms the exit dialog unless told otherwise, and reports a real name and verifies an
// authentication only for a set account.
// Tests register it with Robolectric for the binding (ShadowApplication.setComponentNameAndServiceForBindService
// with binder()). Answers go back as the commands of the client link (IClient.doCommandCallback), or
// through the older account and pay callbacks when the client registered those.
package host.gamecenter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GameCenterService extends Service {
    // command keys of the client link (com.vivo.unionsdk.cmd): jump to a page, real-name query
    private static final String JUMP = "10001";
    private static final String REAL_NAME_QUERY = "10011";
    // the authentication's server verification (com.vivo.sdkplugin.request.RequestParams)
    private static final String VERIFY = "10027";
    // answers (com.vivo.unionsdk.cmd callbacks): login, pay, exit, real name, check page
    private static final int LOGIN_RESULT = 50101;
    private static final int PAY_RESULT = 50102;
    private static final int EXIT_RESULT = 50103;
    private static final int REAL_NAME_RESULT = 50104;
    private static final int CHECK_RESULT = 50106;
    // status answer (com.vivo.sdkplugin.callback.StatusCallback)
    private static final int STATUS = 50202;

    private static String openId;
    private static String authToken;
    private static String userName;
    private static boolean paid;
    private static boolean exitConfirmed = true;
    private static IClient client;
    private static IAccountCallBack accountCallBack;
    private static IPayAndRechargeCallBack payCallBack;
    private static final List<String> commands = new ArrayList<String>();

    private static final ExecuteServiceAIDL.Stub BINDER = new ExecuteServiceAIDL.Stub() {
        @Override
        public void registerCallBack(String packageName, IAccountCallBack account, IPayAndRechargeCallBack pay,
                                     int orientation, ISinglePayCallBack singlePay) {
            accountCallBack = account;
            payCallBack = pay;
        }

        @Override
        public void registerClient(IClient c, String packageName, int appType, int registerType, int sdkVersion) {
            client = c;
        }

        @Override
        public void registerProcessDeath(IBinder token, String packageName) {
        }

        @Override
        public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion)
                throws RemoteException {
            commands.add(commandKey + " " + jsonArg);
            JSONObject args;
            try {
                args = new JSONObject(jsonArg);
            } catch (JSONException e) {
                args = new JSONObject();
            }
            if (REAL_NAME_QUERY.equals(commandKey)) {
                answer(REAL_NAME_RESULT, openId != null ? json("realName", "true", "ageRange", "18")
                        : json("ageRange", "-1"));
            } else if (VERIFY.equals(commandKey)) {
                answer(STATUS, json("status", openId != null ? "0" : "-1"));
            } else if (JUMP.equals(commandKey)) {
                jump(args.optInt("jumpType", -1), args);
            }
        }

        @Override
        public boolean checkApkAbility(String ability, String arg1, String arg2) {
            return true;
        }
    };

    private static void jump(int jumpType, JSONObject args) throws RemoteException {
        switch (jumpType) {
            case 25: // check page: nothing to hold the request back
                answer(CHECK_RESULT, json("hasToken", "false", "forceFailure", "false", "code", "0"));
                break;
            case 2: // login page
                if (client == null && accountCallBack != null) {
                    if (openId != null) {
                        accountCallBack.loginResult(openId, authToken, userName);
                    } else {
                        accountCallBack.loginCancel();
                    }
                } else {
                    answer(LOGIN_RESULT, openId != null
                            ? json("openId", openId, "authToken", authToken, "userName", userName)
                            : json("code", "-1"));
                }
                break;
            case 3:
            case 13:
            case 27:
            case 39:
            case 40:
            case 45: // pay and recharge pages
                String order = args.optString("cpOrderNumber", "");
                if (order.length() == 0) {
                    order = args.optString("transNo", "");
                }
                if (client == null && payCallBack != null) {
                    payCallBack.payResult(order, paid, paid ? null : "-1", null, null);
                } else {
                    answer(PAY_RESULT, json("transNo", order, "code", paid ? "0" : "-1"));
                }
                break;
            case 31: // exit dialog
                answer(EXIT_RESULT, json("confirm", String.valueOf(exitConfirmed), "reason", "stand-in"));
                break;
            default:
                break;
        }
    }

    private static void answer(int command, String param) throws RemoteException {
        if (client != null) {
            client.doCommandCallback(command, param);
        }
    }

    private static String json(String... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                object.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // keys are never null
        }
        return object.toString();
    }

    public static IBinder binder() {
        return BINDER;
    }

    public static void setAccount(String id, String token, String name) {
        openId = id;
        authToken = token;
        userName = name;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void setExitConfirmed(boolean confirmed) {
        exitConfirmed = confirmed;
    }

    /** The commands received, each as "key json". */
    public static List<String> commands() {
        return commands;
    }

    public static void reset() {
        openId = null;
        authToken = null;
        userName = null;
        paid = false;
        exitConfirmed = true;
        client = null;
        accountCallBack = null;
        payCallBack = null;
        commands.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return BINDER;
    }
}
