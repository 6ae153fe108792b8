/*
 * Holds what every action shares: the abstract doAction each subclass implements, a sequence
 * number, an id, an OK flag, a get flag and a type. It also carries the ActionType constants and
 * four static label arrays, one with all labels and three that split them into other, mouse and
 * key labels. The no-argument constructor starts the shared robot before any subclass constructor
 * body runs, so a body such as KeyAction's can call doAction at once.
 */
package at.fos.welvelia.gui;

/**
 * Actions are ordered, hashed and compared for equality by actionSequenceNr alone, so within a
 * collection the sequence number identifies the action.
 */
public abstract class RobotAction implements Comparable<RobotAction>{



	/**
	 * Inserting a constant shifts the ordinal of every later one, which matters to any code that
	 * stores or compares ordinals.
	 */
	public enum ActionType {
	

		DELAY_ACTION, INIT_ACTION, MOUSE_ACTION, INSERTTEXT_ACTION, DATABASE_ACTION,
		DATABASE_CONN_ACTION, DATABASE_SERVER_CREATE_ACTION, DATABASE_OPEN_ACTION,DATABASE_SERVER_CONNECT_ACTION,
		DATABASE_SERVER_CONNECT_SCHEMA_ACTION, DATABASE_SERVER_DROP_ACTION, DATABASE_SERVER_CREATE_TABLE_ACTION,
		DATABASE_SERVER_DROP_TABLE_ACTION, DATABASE_SERVER_INSERTROW_TABLE_ACTION, DATABASE_SERVER_DELETEROW_TABLE_ACTION,
		DATABASE_SERVER_ALTER_TABLE_ACTION, DATABASE_SERVER_UPDATEROW_TABLE_ACTION, DATABASE_SERVER_SELECTROW_TABLE_ACTION,
		EMAIL_SEND_ACTION, SITEISREACHABLE_ACTION, SITEWHOIS_ACTION, STREAM_OBJECT_OPEN_WRITE_ACTION, STREAM_OBJECT_OPEN_READ_ACTION,
		STREAM_OBJECT_WRITE_ACTION, STREAM_OBJECT_READ_ACTION, STREAM_CONVERT_IMAGE_TO_INPUTSTREAM_ACTION,
		LOADWEBSOURCE_ACTION, TOOLSTRINGFILTERACTION_ACTION, CHECKURL_ACTION,
		LOADWEBIMAGE_ACTION, STREAM_OBJECT_LOCAL_FILE_FINDER_ACTION, STREAM_OBJECT_ALL_FILE_FINDER_ACTION, STREAM_BINARY_OPEN_READ_ACTION,
		STREAM_BINARY_OPEN_WRITE_ACTION, STREAM_COPY_INPUT_OUTPUT_ACTION, FORMSUBMIT_ACTION, INITWEBCLIENT_ACTION, STREAM_FILE_OUTPUT_ACTION,
		STREAM_BINARY_CLOSE_WRITE_ACTION, STREAM_BINARY_CLOSE_READ_ACTION, ENCODING_ACTION, PORTSCANNERHOST_ACTION, KEYENTER_ACTION, KEYTAB_ACTION, KEYPAGEDOWN_ACTION, KEY0_ACTION, STREAM_FILE_INPUT_ACTION,
		KEYS_ACTION, KEYM_ACTION, MAXIMIZEWINDOW_ACTION, KEYWINDOWSKEY_ACTION, CLOSEWINDOW_ACTION,
		DATABASE_SELECT_NUMBER_ROWS_ACTION, KEY_CTRL_0_ACTION, KEY_ESC_ACTION, KEYF1_ACTION,
		KEYPRESSALT_ACTION, KEYRELEASEALT_ACTION, KEYPRESSCTRL_ACTION, KEYF2_ACTION, KEYPRESSALTGRAPH_ACTION,
		KEYPRELEASEALTGRAPH_ACTION, KEYPRESSSHIFT_ACTION, KEYRELEASESHIFT_ACTION, KEYF3_ACTION, KEYF4_ACTION,
		KEYF5_ACTION, KEYF6_ACTION, KEYF7_ACTION, KEYF8_ACTION, KEYF9_ACTION, KEYF10_ACTION, KEYF11_ACTION, KEYF12_ACTION,
		KEY1_ACTION, KEY2_ACTION, KEY3_ACTION, KEY4_ACTION, KEY5_ACTION, KEY6_ACTION, KEY7_ACTION, KEY8_ACTION, KEY9_ACTION,
		KEYA_ACTION, KEYB_ACTION, KEYC_ACTION, KEYFBSPACE_ACTION, KEYD_ACTION, KEYE_ACTION, KEYF_ACTION, KEYG_ACTION, KEYH_ACTION,
		KEYI_ACTION, KEYJ_ACTION, KEYK_ACTION, KEYL_ACTION, KEYN_ACTION, KEYO_ACTION, KEYLETTERDIGIT_ACTION;
	}

	/**
	 * These display labels are not in ActionType order, and some, such as "Url", have no constant
	 * of that name, so this array cannot be indexed by ordinal. Together with the three lists
	 * below it holds the same labels, but "Delay" and "Image Block Action" swap places in
	 * otherActionTypesSTR. Match labels by text, not by position.
	 */
	public static String[] actionTypesSTR = {"Objaction Action","Url", "Runnable Without Parameter","Runnable With Parameter",
			  "Enter Text", "Enter Password", "Block Action", "Image Block Action", "Delay", "Close Window", "Maximize Window", "Start Loop", "End Loop", "Mouse Left Click", "Mouse Move", 
			  "Mouse Right Click","Key Enter", "Key Tab", "Key ESC", "Key Backspace", "Key Windows", "Key Page Down", "Key Page Up", 
			  "Key Left Arrow", "Key Right Arrow", "Key Up Arrow", "Key Down Arrow", "Key Ctrl Press", "Key Ctrl Release", "Key Alt Press",
			  "Key Alt Release", "Key Shift Press", "Key Shift Release",
			  "Key F1", "Key F2", "Key F3", "Key F4", "Key F5", "Key F6", "Key F7", "Key F8", "Key F9", "Key F10", "Key F11", "Key F12", 
			  "Key 0", "Key 1", "Key 2", "Key 3", "Key 4", "Key 5", "Key 6", "Key 7", "Key 8", "Key 9", "Key A", "Key B", "Key C", "Key D", "Key E", "Key F",  "Key G", 
			  "Key H", "Key I", "Key J", "Key K", "Key L", "Key M", "Key N", "Key O", "Key P", "Key Q",  "Key R", 
			  "Key S", "Key T", "Key U", "Key V", "Key W", "Key X", "Key Y", "Key Z"};
	
	/**
	 * Each of these three labels also appears in actionTypesSTR, in the same order.
	 */
	public static String[] mouseActionTypesSTR = {"Mouse Left Click", "Mouse Move", 
			  "Mouse Right Click"};
	
	/**
	 * Same labels as the key part of actionTypesSTR, from "Key Enter" to "Key Z", in the same
	 * order; adding a key label means adding it to both arrays.
	 */
	public static String[] keyActionTypesSTR = {"Key Enter", "Key Tab", "Key ESC", "Key Backspace", "Key Windows", "Key Page Down", "Key Page Up", 
			  "Key Left Arrow", "Key Right Arrow", "Key Up Arrow", "Key Down Arrow", "Key Ctrl Press", "Key Ctrl Release", "Key Alt Press",
			  "Key Alt Release", "Key Shift Press", "Key Shift Release",
			  "Key F1", "Key F2", "Key F3", "Key F4", "Key F5", "Key F6", "Key F7", "Key F8", "Key F9", "Key F10", "Key F11", "Key F12", 
			  "Key 0", "Key 1", "Key 2", "Key 3", "Key 4", "Key 5", "Key 6", "Key 7", "Key 8", "Key 9", "Key A", "Key B", "Key C", "Key D", "Key E", "Key F",  "Key G", 
			  "Key H", "Key I", "Key J", "Key K", "Key L", "Key M", "Key N", "Key O", "Key P", "Key Q",  "Key R", 
			  "Key S", "Key T", "Key U", "Key V", "Key W", "Key X", "Key Y", "Key Z"};
	
	/**
	 * These thirteen are the first thirteen entries of actionTypesSTR, so an index below 13 names
	 * the same label in both arrays except at 7 and 8.
	 */
	public static String[] otherActionTypesSTR = {"Objaction Action","Url", "Runnable Without Parameter",
			  "Runnable With Parameter",
			  "Enter Text", "Enter Password", "Block Action", "Delay", "Image Block Action", "Close Window", "Maximize Window", "Start Loop", "End Loop"};

	/**
	 * Set by RobotAction(int) or setActionSequenceNr; the no-argument constructor leaves it 0, so
	 * such actions all compare as 0 against each other until a number is set.
	 */
	protected int actionSequenceNr;
	/**
	 * Never set in this class; toString prints null until a subclass sets it.
	 */
	protected String actionID;
	/**
	 * Never set in this class, so isActionOK gives false unless a subclass sets it.
	 */
	protected boolean actionOK;
	protected boolean getAction;
	/**
	 * Not set by either constructor and not used by compareTo, equals or hashCode.
	 */
	protected RobotAction.ActionType actionType;
	

	public RobotAction() {
		// Only this constructor calls RobotUtils.startRobot. RobotAction(int) calls Object's constructor rather
		// than this(), so subclasses using it skip that call.
		RobotUtils.startRobot();
	}

	public RobotAction(int actionSequenceNr) {
		super();
		this.actionSequenceNr = actionSequenceNr;
	}

	/**
	 * Declared to throw Exception, so subclasses may narrow it, as KeyAction does to
	 * ActionExecutionException and MouseClickAction to none. KeyAction, MouseClickAction and
	 * MouseMoveAction ignore the argument and use their own fields; their constructors pass this.
	 */
	public abstract void doAction(RobotAction actionToRun) throws Exception;


	
	public boolean isActionOK() {
		return actionOK;
	}

	public boolean isGetAction() {
		return getAction;
	}

	public void setGetAction(boolean getAction) {
		this.getAction = getAction;

	}

	
	
	public int getActionSequenceNr() {
		return actionSequenceNr;
	}

	public void setActionSequenceNr(int actionSequenceNr) {
		this.actionSequenceNr = actionSequenceNr;
	}

	@Override
	public String toString() {
		// The text starts with "MainAction" for every subclass and does not include actionType.
		return "MainAction [actionID=" + actionID + ", actionOK=" + actionOK + ", getAction=" + getAction
				+ ", actionSequenceNr=" + actionSequenceNr + "]";
	}

	@Override
	public int compareTo(RobotAction o) {

		// This stays correct while both numbers are non-negative, because their difference then
		// fits in an int; for example, 3 against 7 gives -4 and places 3 first. In a TreeSet or
		// TreeMap, two actions with the same number count as one even if their classes differ,
		// though equals tells them apart.
		return this.actionSequenceNr - o.actionSequenceNr;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;		
		// The hash is 31 + actionSequenceNr, e.g. 36 for number 5. It uses the same single field
		// as equals, so equal actions hash alike. Changing the number while an action sits in a
		// hashed or sorted collection makes it unreachable there.
		result = prime * result + actionSequenceNr;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Actions of different subclasses are never equal, even with the same number.
		if (getClass() != obj.getClass())
			return false;
		RobotAction other = (RobotAction) obj;
		// Same class and same number are enough; actionID, actionType and the flags are not
		// compared, e.g. two MouseMoveActions numbered 4 with different targets are equal.
		if (actionSequenceNr != other.actionSequenceNr)
			return false;
		return true;
	}

}
