package IPSec.PolicyMigration.PFO.Ver010000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParseException;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

import java.util.StringTokenizer;

/**
 * This class represents am Oakley object in the Ver010000 format
 * of the XML IPSec Configuration Policy.
 *
 * The Oakley object holds configuration parameters
 * for an oakley policy.
 *
 */
public class Oakley extends IPSec.PolicyMigration.PFO.Ver000000.Oakley
	implements PFO, PFOParser, PFOString {

	/**
	 * The tokens defined in the policy definition.
	 *
	 */
	protected static final String REMOTE_ADDR_TOKEN = "remoteAddress:";
	protected static final String REMOTE_MASK_TOKEN = "remoteMask:";
	public static final String DEFAULT_REMOTE = "0";
	public static final String DEFAULT_REMOTE_MASK = "0.0.0.0";
	protected static final String RULE_FOR = "ruleFor:";

	/* The default rule for Oakley policy */
	public static String RULEFOR_V4 = "v4";
	public static String RULEFOR_V6 = "v6";
	protected static final String DEFAULT_RULEFOR = RULEFOR_V4;
	protected static final String WILDCARD = "0";

	private String remote; // IP address of the remote machine
	private String remoteMask; // mask for netpatches
	private String ruleFor; // can be IPv4 or IPv6

	/**
	 * Creates an empty Oakley object.
	 *
	 */
	public Oakley() {
		super();
		remote = DEFAULT_REMOTE;
		remoteMask = DEFAULT_REMOTE_MASK;
		ruleFor = DEFAULT_RULEFOR;
	}

	/**
	 * Creates a new <code>Oakley</code> instance using the parameter <code>o</code>
	 * as its prototype. This constructor simply calls
	 * the similar constructor of the inherited class.
	 *
	 * @param o an instance of the inherited class to be used as a
	 * prototype for the construction of this new object.
	 */
	public Oakley(IPSec.PolicyMigration.PFO.Ver000000.Oakley o) {
		// Only the inherited fields come from o. remote, mask and ruleFor take the same defaults
		// as a new object.
		super(o);
		this.remote = DEFAULT_REMOTE;
		this.remoteMask = DEFAULT_REMOTE_MASK;
		this.ruleFor = DEFAULT_RULEFOR;
	}

	/**
	 * Creates a new Oakley object with the exact
	 * same settings as <b>r</b>.
	 * <p>
	 * @param r a Oakley object to copy.
	 */
	public Oakley(Oakley r) {
		super(r);
		this.setRemote(r.getRemote());
		this.setRemoteMask(r.getRemoteMask());
		this.setRuleFor(r.getRuleFor());
	}

	/**
	 * Keys may appear in any order, and a repeated key overwrites the earlier value. A number that
	 * fails to parse throws NumberFormatException rather than PFOParseException.
	 */
	public PFO parse(String oakleyString) throws PFOParseException,
			NullPointerException {

		if (oakleyString == null) {
			throw new NullPointerException();
		} else {
			StringTokenizer linesOfInput =
					new StringTokenizer(oakleyString, "\n");

			/**
			 * Loop through all the lines
			 */
			String currentLine;
			while (linesOfInput.hasMoreTokens()) {
				currentLine = linesOfInput.nextToken().trim();

				/**
				 * Test if the current line matches one of the key tokens
				 */
				/**
				 * Non-reapeating tokens
				 */
				if (currentLine.startsWith("begin oakley")) {
					/*
					 * the name of the OakleyPolicy is immediately after
					 * the begin token - get it
					 */
					this.setName(currentLine
							.substring("begin oakley".length()).trim());

				}
				// ruleFor is stored as written. Nothing checks that it is "v4" or "v6".
				if (currentLine.startsWith(RULE_FOR)) {
					this.setRuleFor(currentLine
							.substring(RULE_FOR.length()).trim());

				}
				// This key is "remoteAddress:", not the "remoteAddr:" used by filters.
				if (currentLine.startsWith(REMOTE_ADDR_TOKEN)) {
					this.setRemote(currentLine.
							substring(REMOTE_ADDR_TOKEN.length()).trim());
				}
				if (currentLine.startsWith(REMOTE_MASK_TOKEN)) {
					this.setRemoteMask(currentLine.
							substring(REMOTE_MASK_TOKEN.length()).trim());
				}
				if (currentLine.startsWith("lt_secs:")) {
					this.setLtsec(Long.parseLong(currentLine.
							substring("lt_secs:".length()).trim()));
				}
				if (currentLine.startsWith("group:")) {
					this.setGroup(Integer.parseInt(currentLine.
							substring("group:".length()).trim()));
				}
				if (currentLine.startsWith("maxQM:")) {
					this.setMaxQM(Long.parseLong(currentLine.
							substring("maxQM:".length()).trim()));
				}
				if (currentLine.startsWith("hashIndex:")) {
					this.setHashIndex(Integer.parseInt(currentLine.
							substring("hashIndex:".length()).trim()));
				}
				if (currentLine.startsWith("encrIndex:")) {
					this.setEncrIndex(Integer.parseInt(currentLine.
							substring("encrIndex:".length()).trim()));
				}
				if (currentLine.startsWith("authIndex:")) {
					this.setAuthIndex(Integer.parseInt(currentLine.
							substring("authIndex:".length()).trim()));
				}
				if (currentLine.startsWith("polID:")) {
					this.setId(Integer.parseInt(currentLine.
							substring("polID:".length()).trim()));
				}
				if (currentLine.startsWith("useCount:")) {
					this.setUseCount(Integer.parseInt(currentLine.
							substring("useCount:".length()).trim()));
				}

				// If the end line never comes, the fields already read stay set and a
				// PFOParseException is thrown.
				if (currentLine.equals("end oakley")) // end of Oakley policy
				{
					return this;
				}
			}
		}
		/* the end of the Oakley policy was never reached */
		throw new PFOParseException("Parse error on " + getClass().getName());

	}

	/**
	 * Returns a String representation of the receiver.
	 * The String is formatted according to the outlined format in
	 * the XML policy specification.
	 *
	 */
	public String toString() {
		String LT_SECOND = "lt_secs:";
		String GROUP = "group:";
		String MAXQM = "maxQM:";
		String HASH = "hashIndex:";
		String ENCR = "encrIndex:";
		String AUTH = "authIndex:";
		String ID = "polID:";
		String USE_COUNT = "useCount:";
		String END_OAKLEY = "end oakley";

		StringBuffer s = new StringBuffer();
		// The keys match those parse reads, so the text reads back into the same values, except
		// that useCount always comes back as 0.
		s.append("begin oakley").append(" ")
				.append(this.getName()).append("\n")
				.append(RULE_FOR).append(" ")
				.append(this.getRuleFor()).append("\n")
				.append(REMOTE_ADDR_TOKEN).append(" ")
				.append(this.getRemote()).append("\n")
				.append(REMOTE_MASK_TOKEN).append(" ")
				.append(this.getRemoteMask()).append("\n")
				.append(LT_SECOND).append(" ")
				.append(this.getLtsec()).append("\n")
				.append(GROUP).append(" ")
				.append(this.getGroup()).append("\n")
				.append(MAXQM).append(" ")
				.append(this.getMaxQM()).append("\n")
				.append(HASH).append(" ")
				.append(this.getHashIndex()).append("\n")
				.append(ENCR).append(" ")
				.append(this.getEncrIndex()).append("\n")
				.append(AUTH).append(" ")
				.append(this.getAuthIndex()).append("\n")
				.append(ID).append(" ")
				.append(this.getId()).append("\n")
				.append(USE_COUNT).append(" ")
				// the use count is always written as zero
				.append("0")
				.append("\n")
				.append(END_OAKLEY).append("\n").append("\n");

		return s.toString();
	}

	public String getRemote() {
		return this.remote;
	}

	public String getRemoteMask() {
		return this.remoteMask;
	}

	public String getRuleFor() {
		return this.ruleFor;
	}

	public void setRemote(String remote) {
		this.remote = remote;
	}

	public void setRemoteMask(String remoteMask) {
		this.remoteMask = remoteMask;
	}

	public void setRuleFor(String ruleFor) {
		this.ruleFor = ruleFor;
	}

	/**
	 * This overloads Object.equals rather than overriding it, so it is used only when the
	 * argument's static type is Oakley. Hash-based collections do not call it. Name, id and use
	 * count are not compared. A null remote, mask or ruleFor on this object throws
	 * NullPointerException.
	 */
	public boolean equals(Oakley rhs) {
		boolean result = true;

		if ((this.getLtsec() != rhs.getLtsec()) ||
				(this.getGroup() != rhs.getGroup()) ||
				(this.getMaxQM() != rhs.getMaxQM()) ||
				(this.getHashIndex() != rhs.getHashIndex()) ||
				(this.getEncrIndex() != rhs.getEncrIndex()) ||
				(this.getAuthIndex() != rhs.getAuthIndex()) ||
				(!this.getRemote().equals(rhs.getRemote())) ||
				(!this.getRemoteMask().equals(rhs.getRemoteMask())) ||
				(!this.getRuleFor().equals(rhs.getRuleFor()))) {
			result = false;
		}

		return result;
	}
}
