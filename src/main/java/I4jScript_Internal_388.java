/*
 * Condition that holds only when no customized installation was chosen: the negation of
 * CUSTOMIZE_INSTALL, which the agreement screen's checkbox or the writability check sets.
 */
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_388 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
    return !context.getBooleanVariable("CUSTOMIZE_INSTALL");
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)args[0], (com.install4j.api.actions.InstallAction)args[1]));}
}
