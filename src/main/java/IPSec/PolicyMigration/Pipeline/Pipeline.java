/*
 * Converts an IPsec policy file from a source revision to a higher destination revision by
 * chaining transform threads. A caller sets the versions and paths, then must call
 * validateVersionEndpoints, then build, then start this thread, because build refuses to run
 * before validation succeeds. build walks back from the destination version through the factory's
 * lookup, prepending each transform until the source version is reached. It then wires the
 * transforms with piped streams between a file or database-tool input and output. run starts every
 * transform, polls until all are suspended or one fails, then closes them and records the first
 * failure for getException.
 */
package IPSec.PolicyMigration.Pipeline;

import IPSec.PolicyMigration.IPSecMigrate;
import IPSec.PolicyMigration.Transform.TransformBase;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedList;
import java.util.ListIterator;

public class Pipeline extends Thread
{
  private PipelineTransformFactory transformFactory;

  private String srcVersion;
  private String dstVersion;
  private boolean srcDb;
  private boolean dstDb;
  private String inputFilePath;
  private String outputFilePath;
  /**
   * Holds the stdout of the output database process when dstDb is set.
   */
  private Reader cmdOut;
  /**
   * Stdin of the input database process, which build closes straight away.
   */
  private Writer cmdIn;
  /**
   * Set only by a successful validateVersionEndpoints, and build requires it.
   */
  private boolean valid;
  /**
   * Set by run to the suspension reason of the first transform, in list order, that ended
   * EXCEPTIONAL, and stays null otherwise.
   */
  private PipelineException exception;

  /* A linked list of Transforms constitutes the pipeline */
  private LinkedList transformList;
  /**
   * Database tool processes that build starts when srcDb or dstDb is set; run waits for each one
   * that is non-null.
   */
  private Process dbServerIn = null, dbServerOut = null;

  public Pipeline()
  {
    transformFactory = new PipelineTransformFactory();
    srcDb = false;
    dstDb = false;
    srcVersion = null;
    dstVersion = null;
    inputFilePath = null;
    outputFilePath = null;
    transformList = null;
    valid = false;
	exception = null;
  }

  public PipelineException
  getException()
  {
    return exception;
  }

  public void
  setSrcVersion(String v)
  {
    srcVersion = v;
  }
  
  public void
  setDstVersion(String v)
  {
    dstVersion = v;
  }

  public void
  setSrcDb(boolean b)
  {
    srcDb = b;
  }
  
  public void
  setDstDb(boolean b)
  {
    dstDb = b;
  }

  public void
  setInputFilePath(String p)
  {
    inputFilePath = p;
  }

  public void
  setOutputFilePath(String p)
  {
    outputFilePath = p;
  }

  /**
   * Checks that all four settings are present and that both versions parse as integers, with
   * source strictly below destination. It also checks that the factory knows a transform starting
   * at the source and one ending at the destination. For example, 1 to 3 passes the order check,
   * but 3 to 3 fails.
   */
  public void
  validateVersionEndpoints() throws PipelineException
  {
    if (srcVersion == null ||
	dstVersion == null ||
	inputFilePath == null ||
	outputFilePath == null)
      throw (new PipelineException("Pipeline specification is incomplete."));

    int src, dst;

    try {
      src = Integer.parseInt(srcVersion);
      dst = Integer.parseInt(dstVersion);
    } catch (NumberFormatException nfe) {
      throw (new PipelineException("Ill-formed source or destination version."));
    }
    
    if (src >= dst)
      throw (new PipelineException("Destination revision must be greater than source revision."));

    if (!transformFactory.isValidSrcVersion(srcVersion))
      throw (new PipelineException("No transform exists that accepts the source version."));

    if (!transformFactory.isValidDstVersion(dstVersion))
      throw (new PipelineException("No transform exists that produces the desired destination version."));
    
    valid = true;
  }
  
  /* Components of the pipeline are instantiated here. Also, any necessary
     file streams are created and are attached to the first and last elements
     in the pipeline */
  public void
  build() throws PipelineException, ClassNotFoundException,
                 InstantiationException, IllegalAccessException,
				 InterruptedException
  {
    if (srcVersion == null ||
	dstVersion == null ||
	inputFilePath == null ||
	outputFilePath == null)
      throw (new PipelineException("Pipeline specification is incomplete."));

    if (!valid)
      throw (new PipelineException("Pipeline specification has not been validated."));
    
    PipelineTransformDescriptor xform;
    TransformBase transformer;
    Reader inReader;
    Writer outWriter;
    String dst = dstVersion;
    boolean done = false;
  
    /* Work backwards from goal */
    transformList = new LinkedList();
    while (!done) {
      xform = transformFactory.lookup(dst);
      
      if (xform == null)
	throw (new PipelineException(
	"No PipelineTransformDescriptor with destination version " +
	IPSecMigrate.formatRevision(dst) + "."));

      dst = xform.getSrcVersion();

      try {
	transformer = transformFactory.instantiate(xform);
      } catch (ClassNotFoundException ce) {
	throw ce;
      } catch (InstantiationException ie) {
	throw ie;
      } catch (IllegalAccessException iae) {
	throw iae;
      }

      transformList.addFirst(transformer);

      if (dst.equals(srcVersion))
	done = true;
    }

    try {
      // With srcDb, input is the stdout of the sqlite tool run on the input path; otherwise the
      // file is read directly.
      if (srcDb) {
	String[] command = { "/var/adm/ipsec/migration/sqlite", inputFilePath };
	Runtime rt = Runtime.getRuntime();
	try {
            dbServerIn = rt.exec(command); 
            cmdIn = new PrintWriter(dbServerIn.getOutputStream());
            cmdIn.close(); // nothing is sent: end its input so that it exits
            inReader = new InputStreamReader(dbServerIn.getInputStream());
	} catch (IOException ioe) {
	  throw (new PipelineException("IOException: " + ioe.getMessage()));
	}
      } else
	inReader = new FileReader(inputFilePath);
    } catch (IOException iot) {
      throw (new PipelineException("Can't create FileReader for path" +
	inputFilePath + "."));
    }

    try {
      // With dstDb, output goes to the stdin of the sqlite tool run on the output path; otherwise
      // a FileWriter is used.
      if (dstDb) {
	String[] command = { "/var/adm/ipsec/migration/sqlite", outputFilePath };
	Runtime rt = Runtime.getRuntime();
	try {
            dbServerOut = rt.exec(command); 
            outWriter = new PrintWriter(dbServerOut.getOutputStream());
            cmdOut = new InputStreamReader(dbServerOut.getInputStream());
	} catch (IOException ioe) {
	  throw (new PipelineException("IOException: " + ioe.getMessage()));
	}
      } else
	outWriter = new FileWriter(outputFilePath);
    } catch (IOException iot) {
      throw (new PipelineException("Can't create Writer for path" +
	outputFilePath + "."));
    }

    // A single transform reads the input and writes the output directly, with no pipes.
    if (transformList.size() == 1) {
	TransformBase transform = (TransformBase)transformList.getFirst();
	transform.setStdIn(inReader);
	transform.setStdOut(outWriter);
    } else {
      // Otherwise each transform's stdout is a PipedWriter, and the next transform's stdin is a
      // PipedReader connected to it. The last transform's placeholder writer is then replaced by
      // the real output.
      TransformBase head = (TransformBase)transformList.getFirst();
      TransformBase tail = null;
      head.setStdIn(inReader);
      head.setStdOut(new PipedWriter());

      try {
        for (int i = 1; i < transformList.size(); i++) {
          tail = (TransformBase)transformList.get(i);
          head = (TransformBase)transformList.get(i - 1);
          tail.setStdIn(new PipedReader((PipedWriter)head.getStdOut()));
          tail.setStdOut(new PipedWriter());
        }
      } catch (IOException ioe) {
        throw (new PipelineException(ioe.toString()));
      }
      ((TransformBase)transformList.getLast()).setStdOut(outWriter);
    }
  }

  public void
  run() {
    ListIterator iter = transformList.listIterator();
    TransformBase transform = null;
    boolean done = false;

    /* The Transforms are started in the order they appear in the pipeline.
       It is possible that since start() kicks off a thread a specific
       Transform might be scheduled. There is the potential that a Transform
       with a modest amoount of work will complete before all the other
       Transforms are started. This need not make a difference since the
       pipeline is constructed with PipedStreams.
    */
    while (iter.hasNext()) {
      transform = (TransformBase)iter.next();
      transform.start();
    }

    // Polls until every transform is suspended, whether it finished NORMAL or EXCEPTIONAL, and
    // each scan stops at the first transform still running. An EXCEPTIONAL transform found before
    // any running one interrupts all transforms and ends the wait.
    while (!done) {
      done = true;

      iter = transformList.listIterator();
      while (iter.hasNext()) {
	transform = (TransformBase)iter.next();
	if (!transform.Suspended()) {
          done = false; // a transform is still running
          break;
        } else if (transform.getSuspensionValue() ==
	           TransformBase.EXCEPTIONAL) {
          // some processor encountered an exception. Terminate the others
          iter = transformList.listIterator();
          while (iter.hasNext())
            ((TransformBase)iter.next()).interrupt();

          done = true;
          break;
        }
      }
      // Yields between polls so the transform threads get CPU time.
      Thread.yield();
    }

    iter = transformList.listIterator();
    // Index of the first EXCEPTIONAL transform in list order, or -1 if there is none.
    int exn = -1;
    while (iter.hasNext()) {
      transform = (TransformBase)iter.next();
      if (transform.getSuspensionValue() == TransformBase.EXCEPTIONAL &&
          exn == -1)
        exn = transformList.indexOf(transform);
      // Resume clears the suspension and notifies, releasing each transform from its wait loop
      // before its streams are closed.
      transform.Resume();
      transform.close();
    }

    if (exn != -1)
      exception = new PipelineException(((TransformBase)transformList.get(exn)).getSuspensionReason());

    // Waits for the database tool processes to exit before run returns, and interruptions are
    // ignored.
    if (dbServerIn != null) {
      try {
        dbServerIn.waitFor();
      } catch (InterruptedException inte) {}
    }
    if (dbServerOut != null) {
      try {
        dbServerOut.waitFor();
      } catch (InterruptedException inte) {}
    }
  }
}
