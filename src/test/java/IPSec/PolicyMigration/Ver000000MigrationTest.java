/*
 * Migrates a policy file with no version line in two ways. First it stops at 01.00.00 text and
 * checks the renamed filters and the IKE blocks generated per filter. Then it runs through both
 * transforms into a database and checks the oakley, rule and tunnel rows.
 */
package IPSec.PolicyMigration;

import static IPSec.PolicyMigration.MigrateRun.migrate;
import static IPSec.PolicyMigration.MigrateRun.query;
import static IPSec.PolicyMigration.MigrateRun.resource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* A 00.00.00 policy file (no version line): to 01.00.00 text, and through both transforms. */
public class Ver000000MigrationTest {

    private static final String SOURCE = resource("policy_000000.txt");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // the lines of the block that begins with 'begin <what>'
    private static String block(String text, String what) {
        // The trailing newline makes the name match exactly, so "f2" does not match "f2_hash_0".
        // The block returned starts at its begin line and stops before the next "\nend ".
        int at = text.indexOf("begin " + what + "\n");
        assertTrue("no block " + what + " in\n" + text, at >= 0);
        return text.substring(at, text.indexOf("\nend ", at));
    }

    @Test
    public void migratesToRevision010000Text() throws Exception {
        File out = new File(tmp.getRoot(), "policy.010000");
        // With -r 01.00.00, only the first transform runs and the output is a text file, not a
        // database.
        MigrateRun run = migrate("-s", SOURCE, "-d", out.getPath(), "-r", "01.00.00");
        assertEquals(run.output, 0, run.exit);
        String text = new String(Files.readAllBytes(out.toPath()));
        assertTrue(text, text.startsWith("version: 01.00.00\n"));

        assertTrue(block(text, "filter f2_hash_0").contains("ruleType: ipsec_ordered\n"));
        // Filter f2 appears only under its new name, f2_hash_0.
        assertFalse(text.contains("begin filter f2\n"));
        // The original ike block is gone; the blocks generated for each filter take its place.
        assertFalse(text.contains("begin oakley ike\n"));
        assertTrue(block(text, "oakley ike_f1_generated_0").contains("remoteAddress: 10.7.0.0\nremoteMask: 255.255.0.0\n"));
        assertTrue(block(text, "oakley ike_f2_hash_0_generated_0").contains("remoteAddress: 10.8.1.0\nremoteMask: 255.255.255.0\n"));
        assertTrue(block(text, "oakley ike_f2_hash_0_tunnelEndpt_0").contains("remoteAddress: 10.9.9.9\n"));
        // Splitting yields one more piece than there are matches, so this counts exactly three
        // oakley blocks.
        assertEquals(3, text.split("begin oakley").length - 1);
        // In each filter, oakleyPolicy: 0 comes right before pathPolicy.
        for (String filter : new String[] { "f1", "f2_hash_0", "default" })
            assertTrue(block(text, "filter " + filter).contains("oakleyPolicy: 0\npathPolicy: "));
        assertEquals(3, text.split("pathOakley: 0\n").length - 1);
    }

    @Test
    public void migratesToCurrentRevisionDatabase() throws Exception {
        File db = new File(tmp.getRoot(), "policy.db");
        MigrateRun run = migrate("-s", SOURCE, "-d", db.getPath());
        assertEquals(run.output, 0, run.exit);
        assertEquals("ike_f1_generated_0|10|16|10.7.0.0\n"
            + "ike_f2_hash_0_generated_0|20|24|10.8.1.0\n"
            + "ike_f2_hash_0_tunnelEndpt_0|30|24|10.9.9.9",
            query(db, "select oakleyName, oakleyPriority, oakleyPrefix, oakleyAddr from ipsecOakley order by oakleyPriority"));
        // The default rule takes priority 0. The rule written as ipsec_ordered in the text stage
        // is stored with ruleType 4.
        assertEquals("default|0|0\nf1|10|0\nf2_hash_0|20|4",
            query(db, "select ruleName, rulePriority, ruleType from ipsecRule order by rulePriority"));
        // The tunnel the second transform creates for f2_hash_0 keeps the source and endpoint
        // addresses of the text stage.
        assertEquals("migrated_tunnel_12|10.0.0.1|10.9.9.9", query(db,
            "select tunnelName, tunnelSrcAddr, tunnelDstAddr from ipsecTunnel, ipsecRule"
            + " where ruleTunnelId = tunnelId and ruleName = 'f2_hash_0'"));
    }
}
