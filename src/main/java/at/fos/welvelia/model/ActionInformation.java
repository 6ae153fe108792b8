package at.fos.welvelia.model;

import java.io.Serializable;

/**
 * model class to save all informations that a action within the hosttask/applications needs
 * Holds the settings of one action. Which fields carry a value depends on actionType; the
 * single-argument constructor shows the default set for each type.
 */
public class ActionInformation implements Serializable {

	/**
	 * Instances are serializable; keep this value unchanged while the field layout stays
	 * compatible, or previously written objects can no longer be read back.
	 * Changing this value makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * type of action performed
	 */
	private String actionType;
	/**
	 * x co-ordinate for action location
	 */
	private Integer xValue;
	/**
	 * y co-ordinate for action location
	 */
	private Integer yValue;
	/**
	 * width for action performed at location
	 */
	private Integer width;
	/**
	 * height to perform action at location
	 */
	private Integer height;
	/**
	 * value to enter into location if neccessary
	 */
	private String valueToEnter;
	/**
	 * number for e.g. loop constructions to perform the complete loop
	 */
	private Integer number;
	/**
	 * amount of seconds to wait (delay) between actions
	 */
	private Float delayInSecond;
	/**
	 * name of browser to use, if browser is used
	 */
	private String browser;

	/**
	 * Constructor to initialize all informations for the ActionInformation class
	 * Stores each argument as given, with no checks. Any of them may be null.
	 * @param actionType action type
	 * @param xValue x location
	 * @param yValue y location
	 * @param width width of location
	 * @param height height of location
	 * @param valueToEnter value to enter in location
	 * @param number number to perform a loop
	 * @param delayInSecond the time in seconds to delay the operation
	 * @param browser name of browser that is used
	 */
	public ActionInformation(String actionType, Integer xValue, Integer yValue, Integer width, Integer height,
			String valueToEnter, Integer number, Float delayInSecond, String browser) {

		// Values are stored exactly as given, with no checks; any of them may be null, and no
		// type-specific defaults are applied here.
		this.actionType = actionType;
		this.xValue = xValue;
		this.yValue = yValue;
		this.width = width;
		this.height = height;
		this.valueToEnter = valueToEnter;
		this.number = number;
		this.delayInSecond = delayInSecond;
		this.browser = browser;
	}

	/**
	 * Constructor to initialize all informations for the ActionInformation class
	 * @param actionType the type of action performed
	 */
	public ActionInformation(String actionType) {
		// Fills type-specific defaults; fields a type does not use are left null.
		this.actionType = actionType;
		// Only the "Url" case overrides this, so every other type starts without a browser.
		// Browser stays null for every type except "Url", which sets it inside its case.
		this.browser = null;
		// A switch on a String calls its hashCode, so a null actionType throws NullPointerException.
		// Case labels match exactly and case-sensitively.
		// Switching on a null String throws NullPointerException, so this constructor needs a
		// non-null actionType. Labels must match exactly, including case. An unlisted type leaves
		// every other field null.
		switch (this.actionType) {
		// Sets a point but no width or height, unlike "Image Block Action", which sets all four.
		case "Mouse Move":
			this.xValue = 0;
			this.yValue = 0;
			this.width = null;
			this.height = null;
			this.valueToEnter = null;
			this.number = null;
			this.delayInSecond = 1f;
			break;
		case "Mouse Left Click":
			this.xValue = null;
			this.yValue = null;
			this.width = null;
			this.height = null;
			this.valueToEnter = null;
			this.number = null;
			this.delayInSecond = 1f;
			break;
		case "Mouse Right Click":
			this.xValue = null;
			this.yValue = null;
			this.width = null;
			this.height = null;
			this.valueToEnter = null;
			this.number = null;
			this.delayInSecond = 1f;
			break;
		// Key types default to a count of 1 and a 1 s delay; "Key Ctrl-0" is the exception, with
		// number left null.
		// Every key type shares one default: number 1 and a 1 second delay.
		case "Key 0":
		case "Key 1":
		case "Key 2":
		case "Key 3":
		case "Key 4":
		case "Key 5":
		case "Key 6":
		case "Key 7":
		case "Key 8":
		case "Key 9":
		case "Key A":
		case "Key B":
		case "Key C":
		case "Key D":
		case "Key E":
		case "Key F":
		case "Key G":
		case "Key H":
		case "Key I":
		case "Key J":
		case "Key K":
		case "Key L":
		case "Key M":
		case "Key N":
		case "Key O":
		case "Key P":
		case "Key Q":
		case "Key R":
		case "Key S":
		case "Key T":
		case "Key U":
		case "Key V":
		case "Key W":
		case "Key X":
		case "Key Y":
		case "Key Z":
		case "Key F1":
		case "Key F2":
		case "Key F3":
		case "Key F4":
		case "Key F5":
		case "Key F6":
		case "Key F7":
		case "Key F8":
		case "Key F9":
		case "Key F10":
		case "Key F11":
		case "Key F12":
		case "Key ESC":
		case "Key Tab":
		case "Key Shift Press":
		case "Key Shift Release":
		case "Key Ctrl Press":
		case "Key Ctrl Release":
		case "Key Alt Press":
		case "Key Alt Release":
		case "Key AltGr Press":
		case "Key AltGr Release":
		case "Key Enter":
		case "Key Left Arrow":
		case "Key Right Arrow":
		case "Key Up Arrow":
		case "Key Down Arrow":
		case "Key Page Up":
		case "Key Page Down":
		case "Key Windows":
		case "Key Backspace":
		case "Key @":
			this.xValue = null;
			this.yValue = null;
			this.width = null;
			this.height = null;
			this.valueToEnter = null;
			this.number = 1;
			this.delayInSecond = 1f;
			break;
		// No count here, unlike the other key types.
		case "Key Ctrl-0":
			this.xValue = null;
			this.yValue = null;
			this.width = null;
			this.height = null;
			this.valueToEnter = null;
			this.number = null;
			this.delayInSecond = 1f;
			break;
		// Text and password entry use a shorter 0.2 s delay than the 1 s of most other types.
		case "Enter Password":
			this.xValue = null;
			this.yValue = null;
			this.width = null;
			this.height = null;
			this.valueToEnter = "Enter password";
			this.number = null;
			this.delayInSecond = 0.2f;
			break;
		case "Enter Text":
			this.xValue = null;
			this.yValue = null;
			this.width = null;
			this.height = null;
			this.valueToEnter = "Enter text";
			this.number = null;
			this.delayInSecond = 0.2f;
			break;
		// The only type with a browser default; valueToEnter starts as a scheme prefix to be
		// completed.
		case "Url":
			this.xValue = null;
			this.yValue = null;
			this.width = null;
			this.height = null;
			this.valueToEnter = "http://";
			this.number = null;
			this.delayInSecond = 1f;
			this.browser = "default";
			break;
		case "Delay":
			this.xValue = null;
			this.yValue = null;
			this.width = null;
			this.height = null;
			this.valueToEnter = null;
			this.number = 1;
			this.delayInSecond = 1f;
			break;
		case "Maximize Window":
			this.xValue = null;
			this.yValue = null;
			this.width = null;
			this.height = null;
			this.valueToEnter = null;
			this.number = null;
			this.delayInSecond = 1f;
			break;
		case "Close Window":
			this.xValue = null;
			this.yValue = null;
			this.width = null;
			this.height = null;
			this.valueToEnter = null;
			this.number = null;
			this.delayInSecond = 1f;
			break;
		// Both loop types leave delayInSecond null, so code reading the delay must handle null.
		// valueToEnter starts as prompt text that is stored like a real value until replaced, so it
		// also takes part in equals and hashCode.
		case "Start Loop":
			this.xValue = null;
			this.yValue = null;
			this.width = null;
			this.height = null;
			this.valueToEnter = "Enter name for loop";
			this.number = 1;
			this.delayInSecond = null;
			break;
		// The prompt asks for the matching Start Loop; this class stores it only as text and does
		// not check the pairing.
		case "End Loop":
			this.xValue = null;
			this.yValue = null;
			this.width = null;
			this.height = null;
			this.valueToEnter = "Enter corresponding start loop";
			this.number = null;
			this.delayInSecond = null;
			break;
		case "Block Action":
			this.xValue = null;
			this.yValue = null;
			this.width = null;
			this.height = null;
			this.valueToEnter = "Enter information for dialog";
			this.number = null;
			this.delayInSecond = 1f;
			break;
		// The only type whose x, y, width and height default to 0 rather than null, together with
		// number 100 and a 0.5 s delay.
		// This is the only type whose width and height start non-null. All four geometry fields
		// start at 0, valueToEnter starts empty and number starts at 100.
		case "Image Block Action":
			this.xValue = 0;
			this.yValue = 0;
			this.width = 0;
			this.height = 0;
			this.valueToEnter = "";
			this.number = 100;
			this.delayInSecond = 0.5f;
			break;
		case "Runnable Without Parameter":
		case "Runnable With Parameter":
			this.xValue = null;
			this.yValue = null;
			this.width = null;
			this.height = null;
			this.valueToEnter = "Enter runnable name";
			this.number = null;
			this.delayInSecond = 1f;
			break;
		// An unknown type keeps null in every field except actionType.
		default:
			break;
		}

	}

	/**
	 * @return the actionType
	 */
	public String getActionType() {
		return actionType;
	}

	/**
	 * @param actionType the actionType to set
	 */
	public void setActionType(String actionType) {
		// Setters change fields used by hashCode and equals; changing an instance held in a HashSet
		// or used as a HashMap key makes it unreachable there.
		this.actionType = actionType;
	}

	/**
	 * @return the xValue
	 */
	public Integer getXValue() {
		return xValue;
	}

	/**
	 * @param xValue the xValue to set
	 */
	public void setXValue(Integer xValue) {
		this.xValue = xValue;
	}

	/**
	 * @return the yValue
	 */
	public Integer getYValue() {
		return yValue;
	}

	/**
	 * @param yValue the yValue to set
	 */
	public void setYValue(Integer yValue) {
		this.yValue = yValue;
	}

	/**
	 * @return the valueToEnter
	 */
	public String getValueToEnter() {
		return valueToEnter;
	}

	/**
	 * @param valueToEnter the valueToEnter to set
	 */
	public void setValueToEnter(String valueToEnter) {
		this.valueToEnter = valueToEnter;
	}

	/**
	 * @return the number
	 */
	public Integer getNumber() {
		return number;
	}

	/**
	 * @param number the number to set
	 */
	public void setNumber(Integer number) {
		this.number = number;
	}

	/**
	 * @return the delayInSecond
	 */
	public Float getDelayInSecond() {
		return delayInSecond;
	}

	/**
	 * @param delayInSecond the delayInSecond to set
	 */
	public void setDelayInSecond(Float delayInSecond) {
		this.delayInSecond = delayInSecond;
	}

	/**
	 * @return the width
	 */
	public Integer getWidth() {
		return width;
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(Integer width) {
		this.width = width;
	}

	/**
	 * @return the height
	 */
	public Integer getHeight() {
		return height;
	}

	/**
	 * @param height the height to set
	 */
	public void setHeight(Integer height) {
		this.height = height;
	}

	/**
	 * @return the browser
	 */
	public String getBrowser() {
		return browser;
	}

	/**
	 * @param browser the browser to set
	 */
	public void setBrowser(String browser) {
		this.browser = browser;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	/**
	 * Covers the same nine fields as equals, so equal objects hash alike. Every field has a
	 * setter, so changing one while the object is a key in a hash-based collection makes it
	 * unfindable there.
	 */
	@Override
	public int hashCode() {
		// Combines all nine fields with the usual 31 multiplier, a null field counting as 0. Any
		// field added to the class must go into both this method and equals so that equal objects
		// keep hashing alike.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((actionType == null) ? 0 : actionType.hashCode());
		result = prime * result + ((browser == null) ? 0 : browser.hashCode());
		result = prime * result + ((delayInSecond == null) ? 0 : delayInSecond.hashCode());
		result = prime * result + ((height == null) ? 0 : height.hashCode());
		result = prime * result + ((number == null) ? 0 : number.hashCode());
		result = prime * result + ((valueToEnter == null) ? 0 : valueToEnter.hashCode());
		result = prime * result + ((width == null) ? 0 : width.hashCode());
		result = prime * result + ((xValue == null) ? 0 : xValue.hashCode());
		result = prime * result + ((yValue == null) ? 0 : yValue.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so a subclass instance never equals a plain
		// ActionInformation.
		// Exact class match: a subclass instance never equals an ActionInformation, even with
		// identical fields.
		if (getClass() != obj.getClass())
			return false;
		ActionInformation other = (ActionInformation) obj;
		// Each field compares null-safely: two nulls are equal, null and a value are not.
		if (actionType == null) {
			if (other.actionType != null)
				return false;
		} else if (!actionType.equals(other.actionType))
			return false;
		if (browser == null) {
			if (other.browser != null)
				return false;
		} else if (!browser.equals(other.browser))
			return false;
		// Float.equals compares bit patterns: NaN equals NaN, while 0.0f and -0.0f are unequal.
		// Float.equals compares bit patterns: 0.0f and -0.0f are unequal while NaN equals NaN, which
		// matches Float.hashCode used above.
		if (delayInSecond == null) {
			if (other.delayInSecond != null)
				return false;
		} else if (!delayInSecond.equals(other.delayInSecond))
			return false;
		if (height == null) {
			if (other.height != null)
				return false;
		} else if (!height.equals(other.height))
			return false;
		if (number == null) {
			if (other.number != null)
				return false;
		} else if (!number.equals(other.number))
			return false;
		if (valueToEnter == null) {
			if (other.valueToEnter != null)
				return false;
		} else if (!valueToEnter.equals(other.valueToEnter))
			return false;
		if (width == null) {
			if (other.width != null)
				return false;
		} else if (!width.equals(other.width))
			return false;
		if (xValue == null) {
			if (other.xValue != null)
				return false;
		} else if (!xValue.equals(other.xValue))
			return false;
		if (yValue == null) {
			if (other.yValue != null)
				return false;
		} else if (!yValue.equals(other.yValue))
			return false;
		return true;
	}
}
