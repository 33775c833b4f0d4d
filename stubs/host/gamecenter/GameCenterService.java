// Stand-in for the game-center app (outside code): the sign-in and billing service that the game-service client
// (com.vivo.unionsdk.plugin2.PluginServiceClient) binds through ExecuteServiceAIDL. It answers a login with
// "not logged in" unless a test sets an account (setAccount), a pay or recharge always with "unpaid", and
// verifies an authentication only for a set account.
// Tests register it with Robolectric for the binding (ShadowApplication.setComponentNameAndServiceForBindService
// with binder()). Login and pay answers go back through the account and pay callbacks that an older client
// registers; the verification's status goes back on the client link (IClient.doCommandCallback).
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
    // command keys of the client link (com.vivo.unionsdk.cmd.BaseCommand.getCommandKey): jump to a page, the
    // authentication's server verification (com.vivo.sdkplugin.request.RequestParams)
    private static final String JUMP = "JumpCommand";
    private static final String VERIFY = "RequestParams";
    // status answer (com.vivo.sdkplugin.callback.StatusCallback)
    private static final int STATUS = 50202;

    private static String openId;
    private static String authToken;
    private static String userName;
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
            if (VERIFY.equals(commandKey)) {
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
            case 2: // login page
                if (accountCallBack != null) {
                    if (openId != null) {
                        accountCallBack.loginResult(openId, authToken, userName);
                    } else {
                        accountCallBack.loginCancel();
                    }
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
                if (payCallBack != null) {
                    payCallBack.payResult(order, false, "-1", null, null);
                }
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

    /** The commands received, each as "key json". */
    public static List<String> commands() {
        return commands;
    }

    public static void reset() {
        openId = null;
        authToken = null;
        userName = null;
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
