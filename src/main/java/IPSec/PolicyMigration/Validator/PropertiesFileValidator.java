package IPSec.PolicyMigration.Validator;

import IPSec.PolicyMigration.Constants;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;

/* All properties that conform
 * E.g. the valid property keys for package "EIS" are
 * EIS.fromVersion
 * EIS.toVersion
 *
 * And, for package "IPS" they are
 * IPS.fromVersion
 * IPS.toVersion
 *
 * fromVersion < toVersion for correct package migration
 *
 * The file must also have the properties: currentVersion
 * defaultVersion
 * 
 */

public class PropertiesFileValidator extends FileValidator implements Validator {

    public PropertiesFileValidator(String subjectFileName) {
	super(subjectFileName);
    }

    /**
     * Uses the fixed migration.properties path.
     */
    public PropertiesFileValidator() {
	super("/var/adm/ipsec/migration/migration.properties");
    }

    /* Validate the properties file contents
     * [packagename].fromVersion < [packagename].toVersion
     * Also:  currentVersion and defaultVersion properties must exist
     * All property values are valid revisions
     */
    private void validateContents() throws ValidatorException {
	// Loads into the shared Constants.Properties, which other classes read (for example,
	// defaultVersion). Entries already present are overwritten or kept, not cleared.
	try (FileInputStream in = new FileInputStream(subjectFile)) {
            Constants.Properties.load(in);
        }
	catch (IOException e) {
	    throw new ValidatorException(e.toString());
	}

	// ensure properties "currentVersion" and "defaultVersion" are set
	String pLastRev = Constants.Properties.getProperty("currentVersion");
	String pDefaultVer = Constants.Properties.getProperty("defaultVersion");

	if (pLastRev == null) {
	    throw new ValidatorException(subjectFileName + " has no " + "currentVersion" + " property.");
	}
	if (pDefaultVer == null) {
	    throw new ValidatorException(subjectFileName + " has no " + "defaultVersion" + " property.");
	}
	Enumeration namesOrPrefixes = null;
	Object o = null;
	RevisionValidator rv = null;

	// property values must "look" like a revision (a specific string template)
	namesOrPrefixes = Constants.Properties.propertyNames();
	// Every value, including currentVersion and defaultVersion, must be a revision. The first bad
	// one throws, in the unspecified order of propertyNames.
	while (namesOrPrefixes.hasMoreElements()) {
	    String propName = (String)namesOrPrefixes.nextElement();
	    rv = new RevisionValidator(Constants.Properties.getProperty(propName), subjectFileName + " has an ill-formed " + propName + " property value.");
	    try {
		rv.validate();
	    }
	    catch (ValidatorException ve) {
		throw ve;
	    }
	}

	namesOrPrefixes = Constants.Properties.propertyNames();
	while (namesOrPrefixes.hasMoreElements()) {
	    String propName = (String)namesOrPrefixes.nextElement();
	    // Every other key must be [prefix].something. Only the dot count is checked, not the part
	    // after the dot.
	    if ( ! ( propName.equals("currentVersion") || propName.equals("defaultVersion") ) ) { 
	        // Does property name have the form [prefix].'fromVersion'
	        // or [prefix].'toVersion'?
		// Count number of '.' tokens
		int numdots = 0;
		for (int ipx = 0; ipx < propName.length(); ipx++) {
		    if ( propName.charAt(ipx) == '.' ) {
		        numdots++;
		    }
		}
		// "EIS.fromVersion" has one dot and passes; "a.b.fromVersion" has two and fails.
		if ( numdots != 1 ) {
		    // may not be proper to throw a ValidatorException
		    throw new ValidatorException(subjectFileName + " has an ill-formed property name: " + propName);
		}
		int idx = propName.indexOf('.');   // presently the only index
		if (idx == -1) {
		    throw new ValidatorException(subjectFileName + " has an ill-formed property name: " + propName);
		}
		// Make sure both [prefix].fromVersion and [prefix].toVersion exist
		String prefix = propName.substring(0, idx);
	        String fromVer = Constants.Properties.getProperty(prefix + "." +  "fromVersion");
	        String toVer   = Constants.Properties.getProperty(prefix + "." + "toVersion");
		if (fromVer == null || toVer == null) {
		    throw new ValidatorException(subjectFileName + " has an unmatched property: "  + " prefix = " + prefix);
		}
	        // Test  [prefix].toVersion > [prefix].fromVersion
	        RevisionValidator fvValidation = new RevisionValidator(fromVer);
	        RevisionValidator tvValidation = new RevisionValidator(toVer);
		int fromVerInt = 0, toVerInt = 0;
		try {
		    fvValidation.validate();
		    tvValidation.validate();
	            // Reduced revisions compare as integers in major, minor, patch order, e.g.
	            // "01.02.03" gives 10203 and "01.10.00" gives 11000.
	            fromVerInt = Integer.parseInt(fvValidation.getAbsolutePath());
		    toVerInt   = Integer.parseInt(tvValidation.getAbsolutePath());
		}
		catch(Exception e) {
		    throw new ValidatorException(e.getMessage());
		}
		// Equal versions are rejected as well.
		if (toVerInt <= fromVerInt) {
		    throw new ValidatorException(subjectFileName + " " + prefix + ".toVersion" + " property value <= " + prefix + ".fromVersion" + " property value.");
		}
	    } // done weeding out currentVersion and defaultVersion properties
	}
    }



    public void validate() throws ValidatorException {
	// File-level checks run before the contents are loaded. The first failing check's message is
	// thrown.
	if (subjectFile.exists() == false) {
	    throw new ValidatorException(subjectFileName + " must exist.");
	}
	if (subjectFile.isFile() == false) {
	    throw new ValidatorException(subjectFileName + " must be a regular file.");
	}
	if (subjectFile.canRead() == false) {
	    throw new ValidatorException(subjectFileName + " must be readable.");
	}
	if (subjectFile.length() == 0L) {
	    throw new ValidatorException(subjectFileName + " must not be empty.");
	}
	if (subjectFile.isDirectory()) {
	    throw new ValidatorException(subjectFileName + " must not be a directory.");
        }
	try {
	    validateContents();
	}
	catch (ValidatorException ve) {
	    throw ve;
	}
    }
}
