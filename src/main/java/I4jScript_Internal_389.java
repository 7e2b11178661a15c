/*
 * Screen condition that lets the screen appear only when CUSTOMIZE_INSTALL is true, the exact
 * inverse of the non-customized condition; evaluate casts context and screen and boxes the answer.
 */
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_389 extends com.install4j.runtime.installer.helper.Script {
    private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.screens.InstallerScreen screen) throws Exception {
    return context.getBooleanVariable("CUSTOMIZE_INSTALL");
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)args[0], (com.install4j.api.screens.InstallerScreen)args[1]));}
}
