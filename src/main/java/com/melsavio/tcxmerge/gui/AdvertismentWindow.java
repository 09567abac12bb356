/*
 * Shows a modal, non-resizable, always-on-top dialog that holds one clickable image, and closing
 * it disposes the dialog. When the desktop can launch a browser, a click opens a web page and
 * hides the dialog.
 */
package com.melsavio.tcxmerge.gui;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class AdvertismentWindow extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Create the banner dialog.
	 */
	public AdvertismentWindow() {
		setAlwaysOnTop(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		// Because the dialog is modal, the caller's setVisible(true) blocks until it is hidden or
		// closed, so in MainWindow System.exit runs only after the banner is gone.
		this.setModal(true);
		this.setLocationRelativeTo(null);
		
		JLabel splash = new JLabel("");
		splash.setIcon(new ImageIcon(AdvertismentWindow.class.getResource("/com/melsavio/tcxmerge/gui/gfx/BannerReklamowySP.jpg")));
		splash.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		if (Desktop.isDesktopSupported()) 
			splash.addMouseListener(new MouseAdapter() {
				
				@Override
				public void mouseClicked(MouseEvent event) {
					try {
						Desktop.getDesktop().browse(new URI("http://www.tool-vendor.example"));
						AdvertismentWindow.this.setVisible(false);
					} catch (Exception e) {
					}
				}
			});
		
		getContentPane().add(splash);
		pack();
	}
}
