/*
 * Runs the whole migration with a secrets file named in the INFOPREV_SECRETS environment variable
 * and a temporary /etc/rc.config.d/ipsecconf, then reads the database back with sqlite3. It checks
 * that the audit directory and level reach ipsecConfig and that each address/key line becomes an
 * ipsecAuth row. The keys are stored encrypted, so the test decrypts them with the Config routines
 * to compare the plain text.
 */
package IPSec.PolicyMigration;

import static IPSec.PolicyMigration.MigrateRun.migrate;
import static IPSec.PolicyMigration.MigrateRun.query;
import static IPSec.PolicyMigration.MigrateRun.resource;
import static org.junit.Assert.assertEquals;

import IPSec.PolicyMigration.DBO.Base.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* The previous release's password and pre-shared keys (infoprev) and the audit settings
 * of /etc/rc.config.d/ipsecconf carried into the database. */
public class CarriedSecretsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads the private static mkey field of Xform by reflection, derives the signature and the
     * password from it with Config, and decrypts keyText with them.
     */
    private static String decode(String keyText) throws Exception {
        Field field = IPSec.PolicyMigration.Transform.Ver010000Ver020000.Xform.class.getDeclaredField("mkey");
        field.setAccessible(true);
        String masterKey = (String) field.get(null);
        String signature = Config.genStoredKeySignature(masterKey);
        return Config.DecodeDecrypt(keyText, signature, Config.genStoredPassword(masterKey, signature));
    }

    @Test
    public void carriesKeysAndAuditSettings() throws Exception {
        File secrets = tmp.newFile("secrets");
        Files.write(secrets.toPath(), "password old-ike-pass\n10.5.1.1 v4-shared-key\nfe80::2 v6-shared-key\n".getBytes());
        File db = new File(tmp.getRoot(), "policy.db");

        // The test writes a fixed system path, so it needs permission to create and write under
        // /etc.
        Path conf = Paths.get("/etc/rc.config.d/ipsecconf");
        boolean hadDir = Files.isDirectory(conf.getParent());
        // Null means the file did not exist, which tells the finally block to delete it rather
        // than restore it.
        byte[] was = Files.exists(conf) ? Files.readAllBytes(conf) : null;
        MigrateRun run;
        try {
            Files.createDirectories(conf.getParent());
            Files.write(conf, "IPSEC_START=1\nAUDIT_DIR=/var/adm/ipsec/audit\nAUDIT_LEVEL=warning\n".getBytes());
            // The map adds INFOPREV_SECRETS to the child's inherited environment.
            run = migrate(Collections.singletonMap("INFOPREV_SECRETS", secrets.getPath()),
                "-s", resource("policy_010000.txt"), "-d", db.getPath());
        } finally {
            // Runs even when migrate throws, so the machine's config file is restored or removed
            // in every case.
            if (was != null)
                Files.write(conf, was);
            else
                Files.delete(conf);
            // The parent directory is removed only when this test created it.
            if (!hadDir)
                Files.delete(conf.getParent());
        }
        // The tool's output is the failure message, so a failed run shows what it printed.
        assertEquals(run.output, 0, run.exit);

        // The test expects AUDIT_LEVEL=warning to be stored as 3.
        assertEquals("/var/adm/ipsec/audit|3", query(db, "select configAuditDir, configAuditLevel from ipsecConfig where configId = 1"));
        assertEquals("migrated_pskey_10.5.1.1|32|2|10.5.1.1\nmigrated_pskey_fe80::2|128|22|fe80::2", query(db,
            "select authName, authRmt1Prefix, authRmtAddr1Fmt, authRmtAddr1 from ipsecAuth"
            + " where authName like 'migrated_pskey_%' order by authRmtAddr1Fmt"));
        assertEquals("v4-shared-key", decode(query(db, "select authKeyTxt from ipsecAuth where authName = 'migrated_pskey_10.5.1.1'")));
        assertEquals("v6-shared-key", decode(query(db, "select authKeyTxt from ipsecAuth where authName = 'migrated_pskey_fe80::2'")));
    }
}
