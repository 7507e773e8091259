/*
 * Starts a child process, merges its stderr into stdout, and keeps the exit status and all the
 * text printed. The static helpers build the ./ipsec_migrate or sqlite3 command line on top of it.
 */
package IPSec.PolicyMigration;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/* Runs ./ipsec_migrate (or sqlite3) as a user does, and keeps its exit status and output. */
final class MigrateRun {

    final int exit;
    final String output;

    /**
     * Closing the child's stdin gives it end of input instead of a wait. Reading all the output
     * before waitFor keeps the child from blocking on a full pipe.
     */
    private MigrateRun(Map<String, String> env, List<String> command) throws IOException, InterruptedException {
        ProcessBuilder pb = new ProcessBuilder(command).redirectErrorStream(true);
        // With null, the child inherits this process's environment unchanged; otherwise the given
        // entries are added or replace existing ones.
        if (env != null)
            pb.environment().putAll(env);
        Process p = pb.start();
        p.getOutputStream().close();
        output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        exit = p.waitFor();
    }

    static MigrateRun exec(String... command) throws Exception {
        return new MigrateRun(null, Arrays.asList(command));
    }

    static MigrateRun migrate(Map<String, String> env, String... args) throws Exception {
        List<String> command = new ArrayList<String>();
        // The launcher path is relative, so the tests must run from the directory that holds
        // ipsec_migrate.
        command.add("./ipsec_migrate");
        command.addAll(Arrays.asList(args));
        return new MigrateRun(env, command);
    }

    static MigrateRun migrate(String... args) throws Exception {
        return migrate(null, args);
    }

    // The rows sqlite3 prints for sql, one a line, columns joined by '|'.
    static String query(File db, String sql) throws Exception {
        // The trim drops sqlite3's final newline. Because stderr is merged, an SQL error comes
        // back as the result string and fails the comparison.
        return exec("sqlite3", db.getPath(), sql).output.trim();
    }

    static String resource(String name) {
        // Resolved against the working directory.
        return new File("src/test/resources", name).getAbsolutePath();
    }
}
