/*
 * Migrates the 01.00.00 sample policy into a new database and into a copy of the installed
 * skeleton, then checks every table with sqlite3. It also checks that bad arguments, bad files, a
 * failing transform, an old database, a non-root user and bad properties each end with exit status
 * 1 and a given message. The skeleton and the properties file must already be installed under
 * /var/adm/ipsec/migration.
 */
package IPSec.PolicyMigration;

import static IPSec.PolicyMigration.MigrateRun.exec;
import static IPSec.PolicyMigration.MigrateRun.migrate;
import static IPSec.PolicyMigration.MigrateRun.query;
import static IPSec.PolicyMigration.MigrateRun.resource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* 01.00.00 policy file -> 02.00.00 database, and the refusals. Needs ./install.sh. */
public class MigrateToDatabaseTest {

    private static final String SOURCE = resource("policy_010000.txt");
    private static final String SKELETON = "/var/adm/ipsec/migration/skeleton.db.020000";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Shared by both success tests, so a new or an existing database must end up holding the same
     * rows.
     */
    private static void assertMigrated(File db) throws Exception {
        assertEquals("default|0|1\nweb|10|1\nbranch|20|0",
            query(db, "select ruleName, rulePriority, ruleActions from ipsecRule order by rulePriority"));
        // Only 'web' is checked for ruleType 4.
        assertEquals("exclusive bit", "4", query(db, "select ruleType from ipsecRule where ruleName = 'web'"));
        // ESP 3DES HMAC SHA1 (bit 12), then AH MD5 (bit 5), in the SA of rule 'branch'
        assertEquals("0|4096|3600\n1|32|7200", query(db,
            "select actionPriority, actionValue, actionLifeSecs from ipsecAction, ipsecSa, ipsecRule"
            + " where actionSaId = saId and saContainerId = ruleId and saContainerType = 68688134"
            + " and ruleName = 'branch' order by actionPriority"));
        assertEquals("peers|10|2|16|10.5.0.0",
            query(db, "select oakleyName, oakleyPriority, oakleyAddrFmt, oakleyPrefix, oakleyAddr from ipsecOakley"));
        assertEquals("migrated_certid_peer.example.com|127.0.0.1|peer.example.com|10.5.1.1",
            query(db, "select authName, authLclId, authRmtId, authRmtAddr1 from ipsecAuth"));
        // Ordering by format lists the IPv4 bypass first and the IPv6 one second.
        assertEquals("10.3.3.3|2\nfe80::1|22", query(db, "select bypassAddr, bypassAddrFmt from ipsecBypass order by bypassAddrFmt"));
        // The rule refers to its tunnel by name as well as by id, and both must match the
        // generated name.
        assertEquals("migrated_tunnel_3|10.0.0.1|10.9.9.9|migrated_tunnel_3", query(db,
            "select tunnelName, tunnelSrcAddr, tunnelDstAddr, ruleTunnelName from ipsecTunnel, ipsecRule"
            + " where ruleTunnelId = tunnelId and ruleName = 'branch'"));
        // Exactly one action sits in an SA of this container type, and its value is the same bit
        // 12 value as the ESP action above.
        assertEquals("1|4096", query(db,
            "select count(*), actionValue from ipsecAction, ipsecSa where actionSaId = saId and saContainerType = 151590992"));
    }

    @Test
    public void migratesIntoNewDatabase() throws Exception {
        File db = new File(tmp.getRoot(), "new.db");
        // The destination does not exist, so the tool copies the skeleton first and reports doing
        // so.
        MigrateRun run = migrate("-s", SOURCE, "-d", db.getPath());
        assertEquals(run.output, 0, run.exit);
        assertTrue(run.output.contains("Copying skeleton database to: " + db.getPath()));
        assertMigrated(db);
    }

    @Test
    public void migratesIntoExistingDatabase() throws Exception {
        Path db = tmp.getRoot().toPath().resolve("existing.db");
        // A copy of the skeleton at the destination is migrated in place, so no copy message is
        // printed.
        Files.copy(Paths.get(SKELETON), db);
        MigrateRun run = migrate("-s", SOURCE, "-d", db.toString());
        assertEquals(run.output, 0, run.exit);
        assertFalse(run.output.contains("Copying skeleton database"));
        assertMigrated(db.toFile());
    }

    /**
     * Stderr is merged into the output, so the message may come from either stream.
     */
    private void assertRefused(String message, String... args) throws Exception {
        MigrateRun run = migrate(args);
        assertEquals(run.output, 1, run.exit);
        assertTrue(run.output, run.output.contains(message));
    }

    @Test
    public void refusesBadArgumentsAndFiles() throws Exception {
        // None of the refusals below may create this file; the last assertion checks that.
        String dst = new File(tmp.getRoot(), "out.db").getPath();
        File text = tmp.newFile("notes.txt");
        Files.write(text.toPath(), "just some notes\n".getBytes());
        // A missing -d gives the usage text.
        assertRefused("Usage:", "-s", SOURCE);
        // 'x' is not in the option string.
        assertRefused("illegal option -- x", "-s", SOURCE, "-d", dst, "-x", "1");
        // -r is the last word, so there is no argument for it.
        assertRefused("option requires an argument -- r", "-s", SOURCE, "-d", dst, "-r");
        assertRefused("The source file must exist.", "-s", "/no/such/policy", "-d", dst);
        // An existing plain text file at the destination is refused, although an existing skeleton
        // database is accepted.
        assertRefused("The destination file must not exist.", "-s", SOURCE, "-d", text.getPath());
        // "2.0.0" lacks the two-digit fields of the form "02.00.00".
        assertRefused("Ill-formed destination version.", "-s", SOURCE, "-d", dst, "-r", "2.0.0");
        // The version is well formed, but no transform produces it.
        assertRefused("No transform exists that produces the desired destination version.",
            "-s", SOURCE, "-d", dst, "-r", "03.00.00");
        // The text file exists but is not a policy file.
        assertRefused("The source file is corrupt or not a valid policy file.", "-s", text.getPath(), "-d", dst);
        // The destination revision equals the source revision, which is not greater.
        assertRefused("Destination revision must be greater than source revision.",
            "-s", SOURCE, "-d", dst, "-r", "01.00.00");
        assertFalse(new File(dst).exists());
    }

    /**
     * The timeout, in milliseconds, turns a hang into a failure.
     */
    @Test(timeout = 60000)
    public void reportsTransformFailureInsteadOfHanging() throws Exception {
        // no default filter: the transform fails while writing the rules
        String policy = new String(Files.readAllBytes(Paths.get(SOURCE)));
        File source = tmp.newFile("nodefault.txt");
        // Turning the only default rule into an ordered one leaves the policy without a default
        // filter.
        Files.write(source.toPath(), policy.replace("ruleType: ipsec_default", "ruleType: ipsec_ordered").getBytes());
        // The failure surfaces as the exception's class name in the output.
        assertRefused("IPSec.PolicyMigration.Pipeline.PipelineException",
            "-s", source.getPath(), "-d", new File(tmp.getRoot(), "out.db").getPath());
    }

    @Test
    public void refusesDatabaseBelowRevision020000() throws Exception {
        File db = new File(tmp.getRoot(), "old.db");
        Files.copy(Paths.get(SKELETON), db.toPath());
        // Lowers the version recorded in the copied database below 02.00.00.
        query(db, "update ipsecVersion set versionString = '01.00.00'");
        assertRefused("ver = 01.00.00 is invalid.", "-s", SOURCE, "-d", db.getPath());
    }

    /**
     * runuser works only when the test itself runs as root.
     */
    @Test
    public void refusesAnyoneButRoot() throws Exception {
        // nobody may not enter the checkout: run a copy of the launcher and classes, readable by all
        String copy = tmp.getRoot().getPath();
        // --parents keeps the relative paths, so the copy has ipsec_migrate and target/classes
        // side by side, as in the checkout.
        exec("cp", "-r", "--parents", "ipsec_migrate", "target/classes", copy);
        // X adds execute only on directories and on files that already have it, so nobody can
        // enter the directories and run the launcher.
        exec("chmod", "-R", "a+rX", copy);
        MigrateRun run = exec("runuser", "-u", "nobody", "--", copy + "/ipsec_migrate", "-s", SOURCE, "-d", "/tmp/x.db");
        assertEquals(1, run.exit);
        assertTrue(run.output, run.output.contains("Only the superuser can run ipsec_migrate."));
    }

    @Test
    public void refusesIllFormedProperties() throws Exception {
        // Edits the installed properties file, so the test needs write access to it; the finally
        // block puts back the bytes read here.
        Path properties = Paths.get("/var/adm/ipsec/migration/migration.properties");
        byte[] installed = Files.readAllBytes(properties);
        try {
            // Back.toVersion is set lower than Back.fromVersion, which the tool must reject before
            // migrating.
            Files.write(properties, (new String(installed) + "Back.fromVersion=02.00.00\nBack.toVersion=01.00.00\n").getBytes());
            assertRefused("Back.toVersion property value <= Back.fromVersion property value.",
                "-s", SOURCE, "-d", new File(tmp.getRoot(), "out.db").getPath());
        } finally {
            Files.write(properties, installed);
        }
    }
}
