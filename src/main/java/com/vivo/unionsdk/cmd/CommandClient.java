/*
 * Keeps one shared instance that links the SDK with the game-center app in both directions.
 * Outgoing commands go through the ExecuteServiceAIDL of the current invoker, but only when that
 * invoker is a PluginServiceClient. Incoming commands are looked up by id in a factory map and run
 * on the main thread. init supplies the context that callbacks later receive. onInvokerChanged
 * must have been called before sending, or commands are dropped.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.callback.StatusCallback;
import com.vivo.unionsdk.plugin2.LoginTask;
import com.vivo.unionsdk.plugin2.PluginServiceClient;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's end of the command link with the game-center app: sends commands through the current client task
 * (PluginServiceClient's ExecuteServiceAIDL), asks the app for its abilities, and runs the commands that the app
 * sends back (IClient.doCommandCallback) through the Callback registered for their id.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";

    /** Creates the Callback that handles one command id. */
    public interface CallbackFactory {
        Callback create();
    }

    private static CommandClient instance;
    /**
     * Maps a command id to a factory rather than to a Callback, so each incoming command gets its
     * own fresh Callback. Registering an id again replaces its factory.
     */
    private final Map<Integer, CallbackFactory> callbacks = new HashMap<Integer, CallbackFactory>();
    private Context context;
    private LoginTask invoker;
    private Handler mainHandler;

    private CommandClient() {
        // Ids 50203 and 50202 are bound to PayCallback and StatusCallback here in the constructor,
        // so both exist before any outside register call.
        register(50203, new CallbackFactory() {
            public Callback create() {
                return new PayCallback();
            }
        });
        register(50202, new CallbackFactory() {
            public Callback create() {
                return new StatusCallback();
            }
        });
    }

    public static synchronized CommandClient getInstance() {
        if (instance == null) {
            instance = new CommandClient();
        }
        return instance;
    }

    /**
     * Only the first call takes effect; later calls leave the stored application context and
     * handler unchanged. A null context throws on the first call.
     */
    public void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void register(int commandId, CallbackFactory factory) {
        callbacks.put(commandId, factory);
    }

    public void onInvokerChanged(LoginTask task) {
        this.invoker = task;
    }

    /**
     * Returns null both when the invoker is not a PluginServiceClient and when that client has no
     * service yet.
     */
    private ExecuteServiceAIDL getService() {
        if (invoker instanceof PluginServiceClient) {
            return ((PluginServiceClient) invoker).getExecuteService();
        }
        return null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            LOG.w(TAG, "no command to send for " + packageName);
            return;
        }
        // Without a PluginServiceClient invoker, for example before onInvokerChanged has run, the
        // command is only logged and then lost.
        if (!(invoker instanceof PluginServiceClient)) {
            LOG.w(TAG, "no client link, dropped " + command);
            return;
        }
        PluginServiceClient client = (PluginServiceClient) invoker;
        ExecuteServiceAIDL service = client.getExecuteService();
        if (service == null) {
            // not bound yet: the client keeps it and sends it once connected
            client.sendCommand(command);
            return;
        }
        try {
            LOG.d(TAG, "send " + command);
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4771);
        } catch (RemoteException e) {
            LOG.e(TAG, "send failed " + command, e);
            // A failed binder call hands the command to the same client path used while unbound,
            // instead of losing it.
            client.sendCommand(command);
        }
    }

    /**
     * False stands for both "not supported" and "could not ask", because a missing service and a
     * failed call also return false.
     */
    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = getService();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, null, null);
        } catch (RemoteException e) {
            LOG.e(TAG, "ability check failed " + ability, e);
            return false;
        }
    }

    public void onReceiveServerCommand(int commandId, String param, final boolean isSilent) {
        CallbackFactory factory = callbacks.get(commandId);
        if (factory == null) {
            LOG.w(TAG, "no callback for command " + commandId);
            return;
        }
        // setParams runs on the calling thread; only doExec is posted to the main thread.
        final Callback callback = factory.create();
        callback.setParams(param);
        // Covers a command that arrives before init; in that case the callback runs with a null
        // context.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.doExec(context, isSilent);
            }
        });
    }
}
