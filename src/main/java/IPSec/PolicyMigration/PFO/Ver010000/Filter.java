/*
 * Models a filter in the Ver010000 policy text format by extending the Ver000000 filter. Its
 * constructors give the oakley and path-oakley values a default or a copy, and toString writes the
 * filter back out as a text block; parsing comes from the superclass.
 */
package IPSec.PolicyMigration.PFO.Ver010000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOParser;
import IPSec.PolicyMigration.PFO.PFOString;

/**
 * This class represents a Filter object in the Ver010000 format
 * of the XML IPSec Configuration Policy.
 *
 * The Filter object holds configuration parameters
 * for a filter.
 *
 */

public class Filter extends IPSec.PolicyMigration.PFO.Ver000000.Filter
    implements PFO, PFOParser, PFOString {

	/**
	 * Sets oakley and path-oakley to 0 after the superclass constructor has run.
	 */
	public Filter() {
		super();
		setOakley(0);
		setPathOakley(0);
	}

	/**
	 * Converts an older-format filter: only the superclass copy runs, so this constructor sets no
	 * oakley values of its own.
	 */
	public Filter(IPSec.PolicyMigration.PFO.Ver000000.Filter filter) {
		super(filter);
	}

	/**
	 * Same-format copy: after the superclass copy, oakley and path-oakley are also taken from
	 * filter.
	 */
	public Filter(Filter filter) {
		super(filter);
		setOakley(filter.getOakley());
		setPathOakley(filter.getPathOakley());
	}

	/**
	 * Labels are local strings; each output line is a label, one space, then the getter's value,
	 * and every line ends with a newline.
	 */
	public String toString() {
		String RULE_FOR = "ruleFor:";
		String RULE_TYPE = "ruleType:";
		String LOCAL_ADDR = "localAddr:";
		String LOCAL_MASK = "localMask:";
		String LOCAL_PORT = "localPort:";
		String REMOTE_ADDR = "remoteAddr:";
		String REMOTE_MASK = "remoteMask:";
		String REMOTE_PORT = "remotePort:";
		String EXCLUSIVE = "exclusive:";
		String INBOUND = "inbound:";
		String OUTBOUND = "outbound:";
		String PROTOCOL = "protocol:";
		String IPSEC_POLICY = "ipsecPolicy:";
		String OAKLEY_POLICY = "oakleyPolicy:";
		String PATH_POLICY = "pathPolicy:";
		String PATH_OAKLEY_POLICY = "pathOakley:";
		String END_FILTER = "end filter";

		StringBuffer s = new StringBuffer();
		// The ruleType line joins two fields with an underscore, polType first: values A and B
		// give "ruleType: A_B".
		s.append("begin filter ").
				append(this.getName())
				.append("\n").append(RULE_FOR).append(" ")
				.append(this.getRuleFor()).append("\n")
				.append(RULE_TYPE).append(" ")
				.append(this.getPolType()).append("_")
				.append(this.getRuleType()).append("\n")
				.append(LOCAL_ADDR).append(" ")
				.append(this.getLocal()).append("\n")
				.append(LOCAL_MASK).append(" ")
				.append(this.getLocalMask()).append("\n")
				.append(LOCAL_PORT).append(" ")
				.append(this.getLocalPort()).append("\n")
				.append(REMOTE_ADDR).append(" ")
				.append(this.getRemote()).append("\n")
				.append(REMOTE_MASK).append(" ")
				.append(this.getRemoteMask()).append("\n")
				.append(REMOTE_PORT).append(" ")
				.append(this.getRemotePort()).append("\n")
				.append(EXCLUSIVE).append(" ")
				.append(this.getExclusive()).append("\n")
				.append(INBOUND).append(" ")
				.append(this.getInbound()).append("\n")
				.append(OUTBOUND).append(" ")
				.append(this.getOutbound()).append("\n")
				.append(PROTOCOL).append(" ")
				.append(this.getProtocol()).append("\n")
				.append(IPSEC_POLICY).append(" ")
				.append(this.getIpsec()).append("\n")
				.append(OAKLEY_POLICY).append(" ")
				.append(this.getOakley()).append("\n")
				.append(PATH_POLICY).append(" ")
				.append(this.getPath()).append("\n")
				.append(PATH_OAKLEY_POLICY).append(" ")
				.append(this.getPathOakley()).append("\n")
				.append(END_FILTER).append("\n").append("\n");

		// The text ends with "end filter" and a blank line, which separates it from the next
		// block.
		return s.toString();
	}
}
