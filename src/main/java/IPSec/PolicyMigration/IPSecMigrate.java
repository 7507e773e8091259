/*
 * Runs the ipsec_migrate command: it checks the user and the properties file, reads the -s, -d and
 * -r options into static fields, then uses validators and inspectors to resolve absolute paths and
 * revisions and to learn whether source and destination are databases. When the destination is not
 * yet a database but the target revision is 02.00.00 or later, a skeleton database for that
 * revision is copied into place first. A Pipeline is then given the paths, revisions and database
 * flags, built, started and joined, while a Timer prints a dot every Duration milliseconds. The
 * failures it catches print a message to standard error and exit with status 1; success exits with
 * 0.
 */
package IPSec.PolicyMigration;

import IPSec.PolicyMigration.GetOpt.GetOpt;
import IPSec.PolicyMigration.GetOpt.GetOptsException;
import IPSec.PolicyMigration.Pipeline.Pipeline;
import IPSec.PolicyMigration.Pipeline.PipelineException;
import IPSec.PolicyMigration.Validator.DbFileInspector;
import IPSec.PolicyMigration.Validator.DestinationFileValidator;
import IPSec.PolicyMigration.Validator.PropertiesFileValidator;
import IPSec.PolicyMigration.Validator.RevisionValidator;
import IPSec.PolicyMigration.Validator.SourceFileInspector;
import IPSec.PolicyMigration.Validator.SourceFileValidator;
import IPSec.PolicyMigration.Validator.UserValidator;
import IPSec.PolicyMigration.Validator.Validator;
import IPSec.PolicyMigration.Validator.ValidatorException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

public final class IPSecMigrate  {

    /**
     * Prints a progress dot to standard error every Duration ms by chaining one-shot tasks on a
     * single Timer.
     */
    private static class Tick {

        static class TickTask extends TimerTask {

            private final Tick owner;
            
            TickTask(Tick owner) {
                this.owner = owner;
            }

            public void run() {
                System.err.print(".");
                // A new task is made each time because a TimerTask can be scheduled only once; the
                // next dot is timed from this run.
                owner.timer.schedule(new TickTask(owner), Constants.Duration);
            }
        }
        
        /**
         * new Timer() starts a non-daemon thread, so it runs until cancel or System.exit.
         */
        private Timer timer;

        public Tick() {
            this.timer = new Timer();
        }

        public void schedule() {
            this.timer.schedule(new TickTask(this), Constants.Duration);
        }
        
        public void cancel() {
            this.timer.cancel();
        }
    }

    /**
     * Filled from the options by parseArgs, then replaced in main with the validators' resolved
     * values; sourceRevision is set only from inspecting the source file.
     */
    private static String sourceFile = null;
    private static String destinationFile = null;
    private static String destinationRevision = null;
    private static String sourceRevision = null;
    /**
     * Created when the class loads, so its Timer thread exists before main begins; dots start only
     * when schedule is called.
     */
    private static Tick tick = new Tick();


    private static void printUsage() {
        System.err.println(
            "\nUsage:\n" +
            "ipsec_migrate -s <configfile> -d <newconfigfile> [ -r <newconfigrev> ] \n" +
            "\t<configfile>    -- original configuration file\n" +
            "\t<newconfigfile> -- migrated configuration file\n" +
            "\t<newconfigrev>  -- desired revision of <newconfigfile>\n\n" +
            "<newconfgrev> must be in the form '9.99.99'.\n" +
            "<newconfigrev> must be greater than the revision of <configfile>.\n" +
            "The revision of <configfile> is determined by inspection.");
        // Never returns, so callers can rely on it ending the run.
        System.exit(1);
    }


    /**
     * Expects at least six characters and inserts dots: "020000" becomes "02.00.00"; characters
     * past the sixth are dropped, and a shorter string throws StringIndexOutOfBoundsException.
     */
    public static String formatRevision(String v) {
        char[] x = new char[8];
        x[0] = v.charAt(0);
        x[1] = v.charAt(1);
        x[2] = '.';
        x[3] = v.charAt(2);
        x[4] = v.charAt(3);
        x[5] = '.';
        x[6] = v.charAt(4);
        x[7] = v.charAt(5);
        return new String(x);
    }


    private static void printStartMessage() {
        // Needs both revisions already resolved to six-character strings, so it runs only after
        // main sets them.
        System.err.print(
            "\nipsec_migrate: Summary:" + "\n"
            +   "\tSource: " + sourceFile + "\n"
            +       "\t\tRevision: " + formatRevision(sourceRevision) + "\n"
            +   "\tDestination: " + destinationFile + "\n"
            +       "\t\tRevision: " + formatRevision(destinationRevision) + "\n");
    }

    private static void printEndMessage() {
        System.err.println(
                "\nipsec_migrate: Processing pipeline completed.\n");
    }

    
    private static void parseArgs(String[] args) {

        int nextopt = 0;
        
        try {
            // Getopt-style spec: options s, d and r, each followed by a colon for its argument.
            GetOpt getopts =
                new GetOpt(args, "s:d:r:");


            // The count is checked on raw tokens before any option is read.
            if ((args.length < Constants.MinArgs) ||
                (args.length > Constants.MaxArgs)) {
                    printUsage();
            }

            // A repeated option overwrites its earlier value, so the last one wins.
            while ((nextopt=getopts.getNextOption()) != -1) {
                switch (nextopt) {
                    case 's':
                        sourceFile = getopts.getOptionArg();
                        break;
                    case 'd':
                        destinationFile = getopts.getOptionArg();
                        break;
                    case 'r':
                        destinationRevision = getopts.getOptionArg();
                        break;
                    default:
                        printUsage();
                        break;
                } 
            }
        } catch (GetOptsException e) {
            // Option errors arrive
            System.err.println("ipsec_migrate: " + e.getMessage());
            printUsage();
        } catch (Exception npe) {
            // Internal errors arrive
            npe.printStackTrace();
            System.exit(1);
        }

        // No destination revision specified.
        // Set default to current version.
        if (destinationRevision == null)
            destinationRevision = Constants.Properties.getProperty(Constants.CurrentVersion);

        // Checked after the loop so that a missing -s or -d gets its own message before the usage
        // text.
        if (sourceFile == null) {
            System.err.println("ipsec_migrate: No source file specified.");
            printUsage();
        }

        if (destinationFile == null) {
            System.err.println("ipsec_migrate: No destination file specified.");
            printUsage();
        }
    }

    
    /**
     * Opens the source first, so a missing source fails before the destination is created or
     * truncated.
     */
    private static void copyFile(String source, String destination)
        throws FileNotFoundException, IOException {
            
        // Create the file object(s)...
        File sourceFile = new File(source);
        File destinationFile = new File(destination);
        
        
        // Stream elements...
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
            
        // Attempt to open the source file.
        try {
            inputStream = new FileInputStream(sourceFile);
        } catch (FileNotFoundException e) {
            throw e;
        }
            
        // Attempt to open the destination file.
        try {
            // createNewFile does nothing if the file exists; the FileOutputStream then truncates
            // it, so the copy replaces the old content.
            destinationFile.createNewFile();
            outputStream = new FileOutputStream(destinationFile);
        } catch (FileNotFoundException e) {
            throw e;
        }
        
        try {            
            // Copy from the source file to the destination file.
            FileChannel sourceChannel = inputStream.getChannel();
            FileChannel destinationChannel = outputStream.getChannel();
            // Copies size bytes from position 0, then force(true) writes content and metadata to
            // the device before the streams close.
            destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
            destinationChannel.force(true);
                
            // Flush the output stream.
            outputStream.flush();
                
            // Close the channels and streams.
            destinationChannel.close();
            sourceChannel.close();
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            throw e;
        }
    }

    
    public static void main (String[] args)  {
        
        boolean copySkeletonDatabase = false;
        boolean sourceIsDatabase = false;
        boolean destinationIsDatabase = false;
        
        // The user and properties checks come before parseArgs, which reads Constants.Properties
        // for the default revision.
        Validator userValidator = new UserValidator();
        try {
            userValidator.validate();
        } catch (ValidatorException e) {
            System.err.println("ipsec_migrate: " + e.getMessage());
            System.exit(1);
        }
        
        Validator propertiesFileValidator = new PropertiesFileValidator();
        try {
            propertiesFileValidator.validate();
        } catch (ValidatorException e) {
            System.err.println("ipsec_migrate: " + e.getMessage());
            System.exit(1);
        }
        
        // Parse The Command Options
        parseArgs(args);

        // Construct Validators
        SourceFileValidator srcFileArgValidator = new SourceFileValidator(sourceFile);
        DestinationFileValidator dstFileArgValidator = new DestinationFileValidator(destinationFile);
        Validator dstVersionArgValidator = new RevisionValidator(destinationRevision);
        
        // Construct Inspectors
        Validator srcFileInspector = null;
        Validator dstFileInspector = null;

        // Track Parameters T/F
        try {
            // sourceFile Inspector
            sourceIsDatabase = srcFileArgValidator.isDatabase();
            if (sourceIsDatabase)
                srcFileInspector = new DbFileInspector(sourceFile);
            else
                srcFileInspector = new SourceFileInspector(sourceFile);
            // destinationFile Inspector
            destinationIsDatabase = dstFileArgValidator.isDatabase();
            if (destinationIsDatabase)
                dstFileInspector = new DbFileInspector(destinationFile);
        } catch (ValidatorException e) {
            System.err.println("ipsec_migrate: " + e.getMessage());
            System.exit(1);
        }
        
        try {
            // VALIDATIONS
            srcFileArgValidator.validate();
            dstFileArgValidator.validate();
            dstVersionArgValidator.validate();

            // File Inspection
            srcFileInspector.validate();

            // Check The Destination File
            if (dstFileInspector != null) {
                dstFileInspector.validate();
            } else {
                Long dstVersion = null;
                try {
                    // getAbsolutePath of the revision validator yields the revision string, which
                    // is read here as a number.
                    dstVersion = new Long(dstVersionArgValidator.getAbsolutePath());
                } catch (NumberFormatException e) {
                    // Suppressing NumberFormatExceptions
                }
                // If the destination version is 02.00.00 or later
                // set a flag to copy a skeleton database to the destination
                // path.
                if (dstVersion >= Constants.MinimumDbVersionValue)
                    copySkeletonDatabase = true;
            }

        } catch (ValidatorException e) {
            System.err.println("ipsec_migrate: " + e.getMessage());
            System.exit(1);
        }

        // Update Parameters
        sourceFile = srcFileArgValidator.getAbsolutePath();
        destinationFile = dstFileArgValidator.getAbsolutePath();
        destinationRevision = dstVersionArgValidator.getAbsolutePath();
        sourceRevision = srcFileInspector.getAbsolutePath();
        
        // Print Start Message
        printStartMessage();

        // Start Tick...
        tick.schedule();

        // Create the processing pipeline
        Pipeline pipeline = new Pipeline();
        pipeline.setInputFilePath(sourceFile);
        pipeline.setOutputFilePath(destinationFile);
        pipeline.setSrcVersion(sourceRevision);
        pipeline.setDstVersion(destinationRevision);
        try {
            // Checked before the skeleton copy, so a rejected revision pair exits without touching
            // the destination file.
            pipeline.validateVersionEndpoints();
        } catch (PipelineException e) {
            System.err.println("ipsec_migrate: " + e.getMessage());
            System.exit(1);
        }

        // COPY EMPTY DATABASE
        if (copySkeletonDatabase == true) {
            System.err.println("Copying skeleton database to: " + destinationFile + ".");
            try {
                StringBuffer skeletonPath = new StringBuffer();
                skeletonPath.append(Constants.SkeletonDbPath);
                skeletonPath.append(".");
                // Example: revision 020000 gives /var/adm/ipsec/migration/skeleton.db.020000.
                skeletonPath.append(destinationRevision);
                copyFile(skeletonPath.toString(), destinationFile);
                // The destination is now a database, and this must be set before setDstDb below
                // reads it.
                destinationIsDatabase = true;
            } catch (FileNotFoundException e) {
                System.err.println("ipsec_migrate: FileNotFoundException: " + e.getMessage());
                System.exit(1);
            } catch (IOException e) {
                System.err.println("ipsec_migrate: IOException: " + e.getMessage());
                System.exit(1);
            }
        }
        
        // SET PARAMS ON PIPELINE
        pipeline.setSrcDb(sourceIsDatabase);
        pipeline.setDstDb(destinationIsDatabase);
        
        // BUILD
        try {
            pipeline.build();
        } catch (Exception e) {
            // toString keeps the exception class name in the message.
            System.err.println("ipsec_migrate: " + e.toString());
            System.exit(1);
        }

        // WORK
        System.err.print("working");
        // start runs the pipeline apart from main, and join blocks until it ends, so errors come
        // back through getException rather than as a throw.
        pipeline.start();

        try {
            pipeline.join();
        } catch (InterruptedException e) {
            System.err.println("\nipsec_migrate: The transform pipeline has been interrupted.");
            System.exit(1);
        }

        // Stopped only after join, so dots show for the whole run.
        tick.cancel();

        // Any exception ???
        if (pipeline.getException() != null) {
            String error = pipeline.getException().toString();
            // break the 'error' down a bit more.
            StringTokenizer tokenizer = new StringTokenizer(error, ":");
            System.err.println("\nipsec_migrate:");
            while(tokenizer.hasMoreElements()) {
                String temp = (String) tokenizer.nextElement();
                System.err.println("\t" + temp.trim());
            }
            System.exit(1);
        } else {
            printEndMessage();
            // An explicit exit ends the JVM even if other non-daemon threads remain.
            System.exit(0);
        }
    }

    // No instances
    private IPSecMigrate() { }
}
