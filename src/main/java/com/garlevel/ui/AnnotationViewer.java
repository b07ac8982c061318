package com.garlevel.ui;

import com.garlevel.annotations.AnnotationController;
import com.garlevel.annotations.NG_Annotations;
import com.garlevel.beans.menubar.MenuBarBean;
import com.garlevel.beans.toolbar.ToolBarBean;
import com.garlevel.event.AnnotationEvent;
import com.garlevel.event.AnnotationListener;
import com.garlevel.event.MenuBarEvent;
import com.garlevel.event.MenuBarListener;
import com.garlevel.event.UIEvent;
import com.garlevel.niplj.NIPLJ;
import com.garlevel.niplj.codec.DecodeParam;
import com.garlevel.niplj.generic.ImageProperties;
import com.garlevel.ui.dialog.DialogInterface;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The viewer's part around the annotation editor, as a short example: a window with a page image,
 * the page's annotations listed by the running webapp's annotation servlet, the editor, and the
 * menu and tool bars. Save (tool bar or menu) posts the annotations back through the annotation
 * servlet and lists them again. Arguments are Name=Value pairs: Base (the webapp address, e.g.
 * http://127.0.0.1:8080/omnidocs), Cookie (the logged-in session, JSESSIONID=...), Image (address
 * of the page image), CabinetName, UserDbId, UserName, DocId, PageNo, Version, JtsIp, JtsPort.
 */
public class AnnotationViewer extends Frame implements DialogInterface, AnnotationListener, MenuBarListener
{
	private Hashtable m_Params;
	private NG_Annotations m_Annotations;
	private AnnotationController m_Controller;
	private Image m_PageImage;
	private PageView m_PageView = new PageView();

	public AnnotationViewer(Hashtable params) throws Exception
	{
		super("Annotations of document " + params.get("DocId") + " page " + params.get("PageNo"));
		m_Params = params;
		m_PageImage = NIPLJ.decodeToImage(new URL((String) params.get("Image")), new DecodeParam(1, 128));
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(m_PageImage, 0);
		tracker.waitForID(0);
		m_PageView.setSize(m_PageImage.getWidth(null), m_PageImage.getHeight(null));

		MenuBarBean menuBar = new MenuBarBean(null, "MenuBarBean.properties", new Vector(), null);
		menuBar.addMenuBarListener(this);
		ToolBarBean toolBar = new ToolBarBean(null, "ToolBarBean.properties", new Vector(), null);
		toolBar.addAnnotationListener(this);
		Panel bars = new Panel(new GridLayout(2, 1));
		bars.add(menuBar);
		bars.add(toolBar);
		add("North", bars);
		ScrollPane scrollPane = new ScrollPane();
		scrollPane.add(m_PageView);
		add("Center", scrollPane);
		setSize(900, 700);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dispose();
				System.exit(0);
			}
		});

		m_Annotations = loadAnnotations();
		m_Controller = new AnnotationController(m_Annotations, this);
		m_Controller.m_LoginUserID = (String) params.get("UserName");
		// a page without a group the user may change gets one of the user's own
		if (m_Annotations.getCurrentlySelectedAnnotationGroup() == null)
			m_Controller.createAnnotationGroup((String) params.get("UserName"));
		m_Controller.setGdiFactor(1.0f);
		// the page's resolution as its decoder gives it (TIFF); a JPEG or GIF page, which the toolkit
		// decodes, has none and takes the screen's, at which a hyperlink's text is drawn
		Object page = m_PageImage.getProperty("Properties", null);
		int screenDpi = Toolkit.getDefaultToolkit().getScreenResolution();
		if (page instanceof ImageProperties)
			m_Controller.setBufferedImageDPI(((ImageProperties) page).iXDpi, ((ImageProperties) page).iYDpi);
		else
			m_Controller.setBufferedImageDPI(screenDpi, screenDpi);
		m_Controller.setfreeTextArea(m_PageView.m_FreeTextArea);
		m_Controller.setNotePanel(m_PageView.m_NotePanel);
		m_Controller.setPropertiesMenu(m_PageView.m_PropertiesMenu);
	}

	/**
	 * The page's annotations as the annotation list servlet gives them.
	 */
	private NG_Annotations loadAnnotations() throws Exception
	{
		URL listURL = new URL(m_Params.get("Base") + "/servlet/viewimageannotation?DocId=" + m_Params.get("DocId") + "&PageNo=" + m_Params.get("PageNo")
				+ "&Version=" + m_Params.get("Version") + "&CabinetName=" + m_Params.get("CabinetName") + "&UserDbId=" + m_Params.get("UserDbId")
				+ "&JtsIp=" + m_Params.get("JtsIp") + "&JtsPort=" + m_Params.get("JtsPort"));
		NG_Annotations annotations = new NG_Annotations(listURL.openConnection(), m_Params.get("Base") + "/", null, true, null, null);
		annotations.decode(false);
		annotations.setAnnotationsAttributes(1.0, 1.0, m_PageView.getWidth(), m_PageView.getHeight(), 1.0f, m_PageView.getWidth(), m_PageView.getHeight());
		return annotations;
	}

	/**
	 * Posts the annotations to the annotation save servlet, then lists them again from the server.
	 */
	private void saveAnnotations() throws Exception
	{
		URL saveURL = new URL(m_Params.get("Base") + "/servlet/imageannotation/JtsIp=" + m_Params.get("JtsIp") + "&JtsPort=" + m_Params.get("JtsPort")
				+ "&DocId=" + m_Params.get("DocId") + "&PageNo=" + m_Params.get("PageNo") + "&CabinetName=" + m_Params.get("CabinetName")
				+ "&UserDbId=" + m_Params.get("UserDbId") + "&Encoding=UTF-8&J2EE=0&stampNewIni=stamps.ini&StampIniPath=stamps/&StampImagePath=stamps/&StampDocImagePath=stamps/");
		m_Controller.saveAnnotation(saveURL);
		m_Annotations = loadAnnotations();
		m_Controller.setNG_Annotations(m_Annotations);
		System.out.println("Saved; the server now lists " + m_Annotations.GetAnnotationVector().size() + " annotations on the page");
		m_PageView.repaint();
	}

	public void receiveAnnotation(AnnotationEvent e)
	{
		try
		{
			if (e.action == 3)
				saveAnnotations();
			else
				m_Controller.receiveAnnotationEvent(e);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		m_PageView.repaint();
	}

	/**
	 * The menu's items (keys of MenuBarBean.properties) as the editor's commands.
	 */
	public void menuItemPressed(MenuBarEvent e)
	{
		String[] keys = { "MI1", "MI2", "MI3", "MI4", "MI5", "MI6", "MI7", "MC1" };
		int[] actions = { 7, 18, 14, 15, 16, 17, 3, e.state ? 20 : 21 };
		for (int i = 0; i < keys.length; i++)
		{
			if (!keys[i].equals(e.key) || (actions[i] == 7 && !m_Controller.isUndoEnabled()) || (actions[i] == 18 && !m_Controller.isRedoEnabled()))
				continue;
			receiveAnnotation(new AnnotationEvent(this, 0, actions[i], null, 0, null));
		}
	}

	public String getMessage(String key, String sDefault)
	{
		return sDefault;
	}

	public void openHyperlink(String url)
	{
		try
		{
			if (url != null && url.length() > 0)
				Desktop.getDesktop().browse(new URI(url));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void extractZoneModified(int extractType, int x1, int y1, int x2, int y2, boolean isNew, int zoneId)
	{
	}

	/**
	 * The page at its own size, with the annotations over it; its mouse, key and focus events go
	 * to the editor.
	 */
	class PageView extends Panel
	{
		TextArea m_FreeTextArea = new TextArea("", 1, 1, TextArea.SCROLLBARS_NONE);
		Panel m_NotePanel = new Panel(null);
		PopupMenu m_PropertiesMenu = new PopupMenu();

		PageView()
		{
			super(null);
			m_FreeTextArea.setVisible(false);
			m_NotePanel.setVisible(false);
			add(m_FreeTextArea);
			add(m_NotePanel);
			add(m_PropertiesMenu);
			MouseAdapter mouse = new MouseAdapter()
			{
				public void mousePressed(MouseEvent e)
				{
					send(e, 1, 0, 0);
				}

				public void mouseReleased(MouseEvent e)
				{
					send(e, 2, 0, 0);
				}

				public void mouseClicked(MouseEvent e)
				{
					send(e, 3, 0, 0);
				}

				public void mouseDragged(MouseEvent e)
				{
					send(e, 4, 0, 0);
				}

				public void mouseMoved(MouseEvent e)
				{
					send(e, 5, 0, 0);
				}
			};
			addMouseListener(mouse);
			addMouseMotionListener(mouse);
			m_FreeTextArea.addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					send(e, 0, 1, 0);
				}

				public void keyTyped(KeyEvent e)
				{
					send(e, 0, 3, 0);
				}
			});
			m_FreeTextArea.addFocusListener(new FocusListener()
			{
				public void focusGained(FocusEvent e)
				{
					send(e, 0, 0, 1);
				}

				public void focusLost(FocusEvent e)
				{
					send(e, 0, 0, 2);
				}
			});
		}

		private void send(java.awt.AWTEvent e, int mouseAction, int keyAction, int focusAction)
		{
			UIEvent event = new UIEvent(e.getSource(), 1.0, 1.0, getSize(), getParent().getSize(), new Point(0, 0));
			event.mouseAction = mouseAction;
			event.keyAction = keyAction;
			event.focusAction = focusAction;
			if (e instanceof MouseEvent)
				event.mouseEvent = (MouseEvent) e;
			if (e instanceof KeyEvent)
				event.keyEvent = (KeyEvent) e;
			m_Controller.receiveUIEvent(event);
			setCursor(m_Annotations.m_CurrentCursor);
			repaint();
		}

		public Dimension getPreferredSize()
		{
			return getSize();
		}

		public void paint(Graphics g)
		{
			g.drawImage(m_PageImage, 0, 0, this);
			m_Annotations.drawAnnotations(g, 1.0, 1.0, getWidth(), getHeight(), 1.0f);
		}
	}

	public static void main(String[] args) throws Exception
	{
		Hashtable params = new Hashtable();
		for (int i = 0; i < args.length; i++)
		{
			StringTokenizer nameValue = new StringTokenizer(args[i], "=");
			params.put(nameValue.nextToken(), args[i].substring(args[i].indexOf('=') + 1));
		}
		// the session the page was opened in goes with every request, as a browser would send it
		CookieManager cookies = new CookieManager();
		String cookie = (String) params.get("Cookie");
		HttpCookie sessionCookie = new HttpCookie(cookie.substring(0, cookie.indexOf('=')), cookie.substring(cookie.indexOf('=') + 1));
		sessionCookie.setPath("/");
		sessionCookie.setVersion(0);
		cookies.getCookieStore().add(new URI((String) params.get("Base")), sessionCookie);
		CookieHandler.setDefault(cookies);
		new AnnotationViewer(params).setVisible(true);
	}
}
