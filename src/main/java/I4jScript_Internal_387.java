/*
 * Action script that checks whether the chosen installation directory is writable, passing the
 * parent window and false to InstallerUtil.checkWritable, and forces the customized path when it
 * is not. It always returns true.
 */
import com.install4j.api.Util;
import com.install4j.runtime.installer.helper.InstallerUtil;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_387 extends com.install4j.runtime.installer.helper.Script {
    @SuppressWarnings("unused")
	private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
        // force 'customize' if non-writable
          if( !InstallerUtil.checkWritable( 
              context.getInstallationDirectory(), Util.getParentWindow(), 
              false ) ) {
            // This only ever sets the flag to true; a writable directory leaves any earlier choice
            // unchanged.
            context.setVariable("CUSTOMIZE_INSTALL", new Boolean(true));
          } 

      return true;
    }
    @Override protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext)args[0], (com.install4j.api.actions.InstallAction)args[1]));}
}
