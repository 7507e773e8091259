package IPSec.PolicyMigration.GetOpt;

/* POSIX getopt over an argument vector.  optString names the option
 * letters; a letter followed by ':' takes an argument.  The options end
 * at the first word that is not an option, or after "--".
 */
public class GetOpt {

	private String[] args;
	private String optString;
	private int optIndex = 0;	// the word being read
	private int charIndex = 0;	// the next letter in that word; 0 before a word is begun
	private String optionArg = null;

	public GetOpt(String[] args, String optString) {
		this.args = args;
		this.optString = optString;
	}

	// Returns the next option letter, or -1 when the options end.
	public int getNextOption() throws GetOptsException {
		optionArg = null;
		if (charIndex == 0) {
			if (optIndex >= args.length || !args[optIndex].startsWith("-") || args[optIndex].equals("-"))
				return -1;
			if (args[optIndex].equals("--")) {
				optIndex++;
				return -1;
			}
			charIndex = 1;
		}
		String word = args[optIndex];
		char letter = word.charAt(charIndex++);
		boolean wordDone = (charIndex >= word.length());
		if (wordDone) {
			optIndex++;
			charIndex = 0;
		}
		int at = optString.indexOf(letter);
		if (letter == ':' || at < 0)
			throw new IllegalOptArgException("illegal option -- " + letter);
		if (at + 1 < optString.length() && optString.charAt(at + 1) == ':') {
			if (!wordDone) {
				optionArg = word.substring(charIndex);
				optIndex++;
				charIndex = 0;
			} else if (optIndex < args.length) {
				optionArg = args[optIndex++];
			} else {
				throw new MissingOptArgException("option requires an argument -- " + letter);
			}
		}
		return letter;
	}

	public String getOptionArg() {
		return optionArg;
	}
}
