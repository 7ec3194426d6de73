/*
 * Holds the text keys the app uses for its shared preferences, plus a static boolean flag. For
 * example, PatternLockDialog opens the preference file named by savedKey and stores the pattern
 * under prefsFileKey and passwordTextKey. The fields are public and not final, so any code can
 * reassign a key and change which entry later reads and writes reach.
 */
package unnamed;

public class PrefKeys {

	public static boolean enabled;
	public static String messageDeliveryKey = "messagedelivery";
	public static String msgKey = "MSG";
	public static String saveRadioIntervalKey = "SAVE_RADIO_INTERVAL";
	public static String targetDataKey = "targetdata";
	public static String systemDataKey = "systemdata";
	public static String savedKey = "SAVED";
	public static String savedResetKey = "SAVED_RESET";
	public static String dateKey = "date";
	public static String dataTextFontKey = "DATA_TEXT_FONT";
	public static String dataTextColorKey = "DATA_TEXT_COLOR";
	public static String dataTextSizeKey = "DATA_TEXT_SIZE";
	public static String sizeSeekbarKey = "SIZE_SEEKBAR";
	public static String textColorKey = "text_color";
	public static String fontTextKey = "FONT_TEXT";
	public static String colorKey = "color";
	public static String imageFilePathKey = "iamegpath";
	/**
	 * Same text as the image_path column that DiaryDatabase reads and writes.
	 */
	public static String imagePathKey = "image_path";
	public static String getDataKey = "getdata";
	public static String prefsFileKey = "my_prefrence";
	public static String passwordTextKey = "password_text";
	public static String checkingKey = "CHECKING";
	public static String checkingPrefKey = "CHECKING_PREF";
	public static String customKey = "CUSTOM_KEY";
	public static String customKeyString = "CUSTOM_KEY_STRING";
	public static String setQuestionPrefKey = "SETQUESTIOANPREF";
	public static String setQuestionStringKey = "SETQUESTIONSTRING";
	public static String setQuestionAnswerKey = "SETQUESTIONSTRING_ANSWER";
	public static String passwordLatestKey = "PASSWORD_LATEST";

}
