/*
 * Rebuilds a system screen's content at runtime. It reads SystemScreen's private "panel" field by
 * reflection and keeps the ProgressDisplay found as its first child. Everything else is replaced
 * with a logo plus three heading and tagline pairs in a GridBagLayout, centred above the progress
 * display in a BorderLayout. Any Throwable, including reflection or cast failures, goes to
 * InstallUtil.showException instead of propagating.
 */
import com.install4j.api.Util;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.beans.screens.SystemScreen;
import com.install4j.runtime.installer.frontend.ScreenEnvelope;
import com.install4j.runtime.installer.frontend.components.ProgressDisplay;
import com.install4j.runtime.installer.helper.Script;
import com.calremex.install4j.InstallUtil;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class I4jScript_Internal_403 extends Script {
	private void eval(InstallerContext install4jContext,
			InstallerScreen screen) throws Exception {
		try {
			ScreenEnvelope wrapper = InstallUtil.getScreenEnvelope(install4jContext);
			
			Field f = SystemScreen.class.getDeclaredField("panel");
			f.setAccessible(true);
			JPanel panel = (JPanel) f.get(screen);
			// Relies on the panel's first child being a ProgressDisplay; anything else throws
			// ClassCastException, which the handler below catches.
			ProgressDisplay progress = (ProgressDisplay) panel.getComponents()[0];
			progress.remove(0);

			
			JPanel subPanel = new JPanel();
			subPanel.setLayout(new GridBagLayout());
			// The variable must hold a File; if it is unset, file is null and getPath throws,
			// ending the rebuild before the panel is cleared.
			File file = (File) install4jContext.getVariable("EXTF_vuze_logo_128x132.png");
			
			JLabel jLabel = new JLabel(new ImageIcon(file.getPath()));
			
			
			Font bold = InstallUtil.getAdjustedFont(jLabel, Font.BOLD, 8);
			// Only on macOS do the taglines get an adjusted plain font; elsewhere they keep the
			// label's default font.
			Font normal = Util.isMacOS() ? InstallUtil.getAdjustedFont(jLabel,
					Font.PLAIN, -2) : jLabel.getFont();


			JLabel findHeading = new JLabel("Find");
			findHeading.setFont(bold);
			JLabel findTagline = new JLabel("Search for anything.");
			findTagline.setFont(normal);

			JLabel downloadHeading = new JLabel("Download");
			downloadHeading.setFont(bold);
			JLabel downloadTagline = new JLabel("Download with one click.");
			downloadTagline.setFont(normal);

			JLabel playHeading = new JLabel("Play");
			playHeading.setFont(bold);
			JLabel playTagline = new JLabel("Play on any screen - PC, Mac, iPhone, iPod, TV.");
			playTagline.setFont(normal);
			

			GridBagConstraints gridBagConstraints;
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			// The logo takes columns 2 to 3 and rows 1 to 7 with both weights at 1.0, so it
			// absorbs any spare space, with a 30 pixel left inset.
			gridBagConstraints.gridheight = 7;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(0, 30, 10, 0);			
			subPanel.add(jLabel, gridBagConstraints);
			
			// The same constraints object is reused, which works because GridBagLayout keeps its
			// own copy of the constraints on each add.
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.weighty = 0.0;
			// The text column is gridx 4, just right of the logo's two columns. Each gridy++ moves
			// one row down, so the six labels fill rows 1 to 6. Headings get a 5 pixel bottom
			// inset and taglines 30, which spaces out the pairs.
			gridBagConstraints.gridx += 2;
			gridBagConstraints.insets = new Insets(20, 0, 5, 20);
			subPanel.add(findHeading, gridBagConstraints);
			gridBagConstraints.gridy++;
			gridBagConstraints.insets = new Insets(0, 0, 30, 20);
			subPanel.add(findTagline, gridBagConstraints);

			gridBagConstraints.gridy++;
			gridBagConstraints.insets = new Insets(0, 0, 5, 20);
			subPanel.add(downloadHeading, gridBagConstraints);
			gridBagConstraints.gridy++;
			gridBagConstraints.insets = new Insets(0, 0, 30, 20);
			subPanel.add(downloadTagline, gridBagConstraints);

			gridBagConstraints.gridy++;
			gridBagConstraints.insets = new Insets(0, 0, 5, 20);
			subPanel.add(playHeading, gridBagConstraints);
			gridBagConstraints.gridy++;
			gridBagConstraints.insets = new Insets(0, 0, 30, 0);
			subPanel.add(playTagline, gridBagConstraints);

			// removeAll also detaches the progress display, which survives only through the local
			// variable and is re-added at the south edge.
			panel.removeAll();
			panel.setLayout(new BorderLayout());
			panel.add(subPanel, BorderLayout.CENTER);
			panel.add(progress, BorderLayout.SOUTH);

			// Runs only once the panel has been rebuilt, using the envelope fetched at the start.
			InstallUtil.setWizardColors(wrapper);
			
		} catch (Throwable t) {
			InstallUtil.showException(t);
		}
	}
	
	/**
	 * vars[0] is the context and vars[1] the screen; nothing is returned.
	 */
	protected Object evaluate(Object[] vars) throws Exception {
		eval((InstallerContext) vars[0], (InstallerScreen) vars[1]);
		return null;
	}
}
