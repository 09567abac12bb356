/*
 * Builds the main frame: a logo column on the left, three rows that each pair a file-picker button
 * with a read-only path field, a scrolling read-only text area for progress output, and start and
 * exit buttons. Each picked file is written both to its path field and to the shared ContextBean.
 * The path fields, the text area's document and the list of controls to lock are handed to
 * ActionHandler, whose start listener reads the fields, runs the merge and prints to that
 * document. The constructor must set the document in the context before printing the welcome lines
 * through ActionHandler.
 */
package com.melsavio.tcxmerge.gui;

import com.melsavio.tcxmerge.beans.ContextBean;
import com.melsavio.tcxmerge.lang.Messages;
import com.melsavio.tcxmerge.util.SFileChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Main JFrame class
 */
public class MainWindow extends JFrame {

	private static final long serialVersionUID = 1L;
	private static final String APPVERSION = "1.0 PL+";
	private final JPanel mainPanel = new JPanel();
	private JTextField txtEndomondoFilename;
	private JTextField txtGarminFilename;
	private JTextField txtOutputFile;
	/**
	 * All three pickers share this value: each accepted choice stores its full file path here, and
	 * the next picker of any kind is initialised with it.
	 */
	private String lastPath = "C:/";
	private ContextBean appContext;
	/**
	 * Each chooser field starts null and holds whatever SFileChooser.initFileChooser returned, and
	 * that value is passed back in on the next click of the same button.
	 */
	private JFileChooser fileChooserEndomondo ;
	private JFileChooser fileChooserGarmin ;
	private JFileChooser fileChooserOutput ;

	public MainWindow(ActionHandler actionHandler, ContextBean context) {		
		// This listener runs when the window starts closing, before the frame's DISPOSE_ON_CLOSE
		// takes effect. Because the banner is modal, setVisible blocks here until it is dismissed,
		// and only then is the frame disposed.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				AdvertismentWindow splash = new AdvertismentWindow();
				splash.setLocationRelativeTo(null);
				splash.setVisible(true);
			}
		});
		setIconImage(Toolkit.getDefaultToolkit().getImage(MainWindow.class.getResource("/com/melsavio/tcxmerge/gui/gfx/run-icon.png")));
		
		this.appContext = context;

		// Collects the controls that ActionHandler disables while a merge runs and re-enables
		// afterwards: the three picker buttons and the start button. The exit button is never
		// added, so it stays usable during a merge.
		List<JComponent> cmpToDisable = new Vector<JComponent>();
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle("Endomondo GPS Track 2 Garmin    v" + APPVERSION);
		// The 100,100 position is replaced by the next call, which centres the frame on screen, so
		// only the 650 by 541 size takes effect.
		setBounds(100, 100, 650, 541);
		setLocationRelativeTo(null);
		getContentPane().setLayout(new BorderLayout());
		{
			JPanel leftPanel = new JPanel();
			leftPanel.setBorder(null);
			getContentPane().add(leftPanel, BorderLayout.WEST);
			leftPanel.setLayout(new BorderLayout(0, 0));
			leftPanel.setForeground(new Color(146, 144, 147));
			leftPanel.setBackground(new Color(146, 144, 147));
			JLabel logoSP = new JLabel("");
			logoSP.setVerticalAlignment(SwingConstants.BOTTOM);
			logoSP.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			logoSP.setIcon(new ImageIcon(AdvertismentWindow.class.getResource("/com/melsavio/tcxmerge/gui/gfx/MelsaVio.jpg")));
			// The logo gets a click handler only when Desktop is supported; otherwise it still
			// shows the hand cursor but does nothing when clicked.
			if (Desktop.isDesktopSupported()) 
				logoSP.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent event) {
						try {
							Desktop.getDesktop().browse(new URI("http://www.tool-vendor.example"));
						} catch (Exception e) {
						}
					}
				});
			leftPanel.add(logoSP);
		}
		{
			mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(mainPanel, BorderLayout.CENTER);
			mainPanel.setLayout(new BorderLayout(0, 0));
			{
				JPanel topPanel = new JPanel();
				mainPanel.add(topPanel, BorderLayout.NORTH);
				// The first column is fixed at 150 px for the buttons, and the second grows with
				// the window for the path fields. Each of the three rows is 27 px high, and a
				// constraint such as "cell 0 1" means column 0, row 1.
				topPanel.setLayout(new MigLayout("", "[150px][grow]", "[27px][27px][27px]"));
				{
					JButton btnEndomondoFilename = new JButton(Messages.getString("MAINWINDOW.BTNENDO"));
					topPanel.add(btnEndomondoFilename, "cell 0 0,grow");
					btnEndomondoFilename.setToolTipText(Messages.getString("MAINWINDOW.BTNTIPENDO"));
					btnEndomondoFilename.setHorizontalAlignment(SwingConstants.LEFT);
					btnEndomondoFilename.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							
							// Passes both the shared lastPath and this slot's current field text
							// to the helper, then keeps the returned chooser for later clicks.
							fileChooserEndomondo = SFileChooser.initFileChooser(fileChooserEndomondo, lastPath, txtEndomondoFilename.getText());
							
							int returnVal = fileChooserEndomondo.showOpenDialog(txtEndomondoFilename);
							
							// Cancelling leaves the field, lastPath and the context unchanged. On
							// approval all three get the same path, and ActionHandler copies the
							// field text into the context again when start is clicked.
							if (returnVal == JFileChooser.APPROVE_OPTION) {
								File file = fileChooserEndomondo.getSelectedFile();
								txtEndomondoFilename.setText(file.getPath());
								lastPath = file.getPath();
								appContext.setEndomondoFilename(file.getPath());
							}
						}
					});
					cmpToDisable.add(btnEndomondoFilename);

					btnEndomondoFilename.setIcon(new ImageIcon(MainWindow.class.getResource("/com/melsavio/tcxmerge/gui/gfx/endomondo-icon.png")));
				}
				{
					{
						// The field is registered with ActionHandler, which reads its text on each
						// start click, and is seeded from the context. Because it is not editable,
						// it changes only through the picker button above.
						txtEndomondoFilename = new JTextField();
						topPanel.add(txtEndomondoFilename, "cell 1 0,grow");
						actionHandler.setTxtEndomondoFilename(txtEndomondoFilename);
						txtEndomondoFilename.setText(context.getEndomondoFilename());
						txtEndomondoFilename.setEditable(false);
						txtEndomondoFilename.setColumns(10);
					}
				}
				{
					JButton btnAddTo = new JButton(Messages.getString("MAINWINDOW.BTNGARMIN"));
					topPanel.add(btnAddTo, "cell 0 1,grow");
					btnAddTo.setToolTipText(Messages.getString("MAINWINDOW.BTNTIPGARMIN"));
					btnAddTo.setHorizontalAlignment(SwingConstants.LEFT);
					btnAddTo.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							
							// Follows the same pattern as the first picker, but for the second
							// input file; it shares lastPath with the other pickers.
							fileChooserGarmin = SFileChooser.initFileChooser(fileChooserGarmin, lastPath, txtGarminFilename.getText());

							int returnVal = fileChooserGarmin
									.showOpenDialog(txtGarminFilename);

							if (returnVal == JFileChooser.APPROVE_OPTION) {
								File file = fileChooserGarmin.getSelectedFile();
								txtGarminFilename.setText(file.getPath());
								lastPath = file.getPath();
								appContext.setGarminFilename(file.getPath());
							}

						}
					});
					cmpToDisable.add(btnAddTo);
					btnAddTo.setIcon(new ImageIcon(MainWindow.class.getResource("/com/melsavio/tcxmerge/gui/gfx/garmin-icon.png")));
				}
				{
					txtGarminFilename = new JTextField();
					topPanel.add(txtGarminFilename, "cell 1 1,grow");
					actionHandler.setTxtGarminFilename(txtGarminFilename);
					txtGarminFilename.setText(context.getGarminFilename());
					txtGarminFilename.setEditable(false);
					txtGarminFilename.setColumns(10);
				}
				{
					JButton btnSelectOutputTcx = new JButton(Messages.getString("MAINWINDOW.BTNOUTPUT"));
					topPanel.add(btnSelectOutputTcx, "cell 0 2,grow");
					btnSelectOutputTcx.setToolTipText(Messages.getString("MAINWINDOW.BTNTIPOUTPUT"));
					btnSelectOutputTcx.setIcon(new ImageIcon(MainWindow.class.getResource("/com/melsavio/tcxmerge/gui/gfx/save-icon.png")));
					btnSelectOutputTcx.setHorizontalAlignment(SwingConstants.LEFT);
					btnSelectOutputTcx.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {

							
							// Same pattern again, this time for the output file, with its own
							// chooser field.
							fileChooserOutput = SFileChooser.initFileChooser(fileChooserOutput, lastPath, txtOutputFile.getText());

							int returnVal = fileChooserOutput.showOpenDialog(txtOutputFile);

							if (returnVal == JFileChooser.APPROVE_OPTION) {
								File file = fileChooserOutput.getSelectedFile();
								txtOutputFile.setText(file.getPath());
								lastPath = file.getPath();
								appContext.setOutputFilename(file.getPath());
							}
						}
					});
					cmpToDisable.add(btnSelectOutputTcx);
				}
				{
					txtOutputFile = new JTextField();
					topPanel.add(txtOutputFile, "cell 1 2,grow");
					actionHandler.setTxtOutputFilename(txtOutputFile);
					txtOutputFile.setText(context.getOutputFilename());
					txtOutputFile.setEditable(false);
					txtOutputFile.setColumns(10);
				}

			}
		}
		{
			JPanel middlePanel = new JPanel();
			mainPanel.add(middlePanel, BorderLayout.CENTER);
			middlePanel.setLayout(new BorderLayout(0, 0));
			{
				JScrollPane scrollPane = new JScrollPane();
				middlePanel.add(scrollPane);

				JTextArea textArea = new JTextArea();
				textArea.setWrapStyleWord(true);
				textArea.setLineWrap(true);
				textArea.setEditable(false);
				// ActionHandler.showOutput appends to the document it fetches from the context, so
				// this must be set before the welcome lines below are printed.
				context.setOutputPanel(textArea.getDocument());
				scrollPane.setViewportView(textArea);
			}		
		}
		{
			JPanel bottomPanel = new JPanel();
			mainPanel.add(bottomPanel, BorderLayout.SOUTH);
			{
				JButton btnStart = new JButton(Messages.getString("MAINWINDOW.BTNSTART"));
				btnStart.setToolTipText("");
				btnStart.setIcon(new ImageIcon(MainWindow.class.getResource("/com/melsavio/tcxmerge/gui/gfx/start-icon.png")));
				// ActionHandler's listener disables cmpToDisable, runs the merge on a separate
				// thread and then re-enables the controls on the event thread. It reads the list
				// at click time, so the list handed over at the end of this constructor is already
				// in place.
				btnStart.addActionListener(actionHandler.getBtnStartClick());
				bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
				cmpToDisable.add(btnStart);
				bottomPanel.add(btnStart);
			}
			{
				JButton btnExit = new JButton(Messages.getString("MAINWINDOW.BTNEXIT"));
				btnExit.setIcon(new ImageIcon(MainWindow.class.getResource("/com/melsavio/tcxmerge/gui/gfx/exit-icon.png")));
				btnExit.addActionListener(new ActionListener() {						
					@Override
					public void actionPerformed(ActionEvent e) {
						// Because the banner is modal, System.exit runs only after the banner is
						// closed. Exiting this way skips the window-closing listener, so only one
						// banner is shown on this path.
						AdvertismentWindow splash = new AdvertismentWindow();
						splash.setLocationRelativeTo(null);
						splash.setVisible(true);

						System.exit(0);
					}
				});
				btnExit.setActionCommand("Cancel");
				bottomPanel.add(btnExit);
			}
			
		}
		// Handed over only after the list holds all four controls; ActionHandler stores this same
		// list object.
		actionHandler.setCmpToDisable(cmpToDisable);
		// Prints ten welcome lines from the message bundle, with an empty line after the first;
		// each showOutput call appends its text plus a newline to the output document.
		actionHandler.showOutput(Messages.getString("MAINWINDOW.WELCOMELINE1"));
		actionHandler.showOutput("");
		actionHandler.showOutput(Messages.getString("MAINWINDOW.WELCOMELINE2"));
		actionHandler.showOutput(Messages.getString("MAINWINDOW.WELCOMELINE3"));
		actionHandler.showOutput(Messages.getString("MAINWINDOW.WELCOMELINE4"));
		actionHandler.showOutput(Messages.getString("MAINWINDOW.WELCOMELINE5"));
		actionHandler.showOutput(Messages.getString("MAINWINDOW.WELCOMELINE6"));
		actionHandler.showOutput(Messages.getString("MAINWINDOW.WELCOMELINE7"));
		actionHandler.showOutput(Messages.getString("MAINWINDOW.WELCOMELINE8"));
		actionHandler.showOutput(Messages.getString("MAINWINDOW.WELCOMELINE9"));
		actionHandler.showOutput(Messages.getString("MAINWINDOW.WELCOMELINE10"));

	}

}
