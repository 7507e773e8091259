/*
 * Collects the fixed values the migration tool shares: argument-count limits, the progress-tick
 * delay, install paths, property key names and default revision strings. The Properties field is
 * one shared, mutable object, since final fixes only the reference, and IPSecMigrate.parseArgs
 * reads the currentVersion key from it.
 */
package IPSec.PolicyMigration;

import java.util.Properties;

public final class Constants {

    /**
     * parseArgs accepts 4 to 6 tokens: -s src -d dst is 4, and adding -r rev makes 6.
     */
    public static final int MaxArgs = 6;
    public static final int MinArgs = 4;

    /**
     * Milliseconds between the progress dots printed by IPSecMigrate.Tick.
     */
    public static final int Duration = 750;

    // Executable Paths
    public static final String SqliteExecFile = "/var/adm/ipsec/migration/sqlite";
    public static final String InfoPrevExecFile = "/var/adm/ipsec/migration/infoprev";
    public static final String AutoBootScript = "/etc/rc.config.d/ipsecconf";

    // Property File
    public static final String PropertiesFile = "/var/adm/ipsec/migration/migration.properties";

    // Current Version
    public static final String CurrentVersion = "currentVersion";

    // Default Version
    public static final String DefaultVersion = "defaultVersion";
    public static final String DefaultVersionValue = "000000";
    
    // Default Database Version
    public static final String DefaultDbVersionValue = "020000";
    /**
     * This is the six-digit string "020000" read as a long, with the leading zero dropped; main
     * copies a skeleton database when the parsed destination revision is at least this.
     */
    public static final long MinimumDbVersionValue = 20000L;
    
    // Skeleton Database
    public static final String SkeletonDbPath = "/var/adm/ipsec/migration/skeleton.db";

    // Version Related Derivatives
    public static final String FromVersion = ".fromVersion";
    public static final String ToVersion = ".toVersion";
    
    // The Properties Object
    public static final Properties Properties = new Properties();
    
    // No instances
    private Constants() { }
}
