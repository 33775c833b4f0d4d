/*
 * An abstract module with init and reInit hooks on a Context, plus two flags that nothing here
 * sets.
 */
package sdk.core.module;

import android.content.Context;

public abstract class ModuleBase {
    public boolean isExecInit;
    public boolean isExecReInit;

    public abstract void init(Context context);

    public abstract void reInit(Context context);
}
