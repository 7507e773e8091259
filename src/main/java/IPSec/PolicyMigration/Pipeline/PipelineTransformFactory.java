package IPSec.PolicyMigration.Pipeline;

import IPSec.PolicyMigration.Constants;
import IPSec.PolicyMigration.Transform.TransformBase;
import IPSec.PolicyMigration.Validator.RevisionValidator;

import java.util.Enumeration;
import java.util.HashMap;

/**
 * Indexes the transforms listed in Constants.Properties, both by destination version and by source
 * version.
 */
public class PipelineTransformFactory
{
  private static final String fromVersion = ".fromVersion";
  private static final String toVersion = ".toVersion";

  private HashMap availableTransforms, availableSrcVersions;

  private void
  addTransform(String src, String dst)
  {
    PipelineTransformDescriptor xform = null;

    xform = new PipelineTransformDescriptor();
    xform.setSrcVersion(src);
    xform.setDstVersion(dst);
    // If src and dst are "1" and "2", the class is IPSec.PolicyMigration.Transform.Ver1Ver2.Xform.
    xform.setXformClass(
      "IPSec.PolicyMigration.Transform." + "Ver" + src + "Ver" + dst + ".Xform");

    // Keys are unique: a later transform with the same destination or source replaces the earlier
    // one. Property enumeration order is unspecified, so which one wins is not fixed.
    availableTransforms.put(xform.getDstVersion(), xform);
    availableSrcVersions.put(xform.getSrcVersion(), xform);
  }

  PipelineTransformFactory()
  {
    availableTransforms = new HashMap();
    availableSrcVersions = new HashMap();

    Enumeration e = Constants.Properties.propertyNames();
    while (e.hasMoreElements()) {
      String name = (String)e.nextElement();
      // These keys are settings, not transform entries.
      if (name.equals("currentVersion") ||
	  name.equals("defaultVersion"))
	continue;

      /* We're guaranteed to have such a peroid because the name of every
	 regular transform entry in the resource bundle is of the form
	 transform_name.fromVersion/toVersion */
      String transformName = name.substring(0, name.indexOf('.'));
      String src = Constants.Properties.getProperty(transformName + fromVersion);
      String dst = Constants.Properties.getProperty(transformName + toVersion);
      RevisionValidator srcVers = new RevisionValidator(src);
      RevisionValidator dstVers = new RevisionValidator(dst);

      // Validation failures are ignored, and the transform is registered regardless.
      try {
	srcVers.validate();
	dstVers.validate();
      } catch (Exception ignore) { /* these are all strings that were initially integers */ }
      this.addTransform(srcVers.getAbsolutePath(), dstVers.getAbsolutePath());
    }
  }

  /**
   * The named class must have an accessible no-argument constructor and must extend TransformBase,
   * or the cast fails.
   */
  TransformBase
  instantiate(PipelineTransformDescriptor xform) throws ClassNotFoundException,
                                                      InstantiationException,
						      IllegalAccessException
  {
    TransformBase transform = null;
    Class t = null;

    try {
      t = Class.forName(xform.getXformClass());
    } catch (ClassNotFoundException ce) {
      throw ce;
    }

    try {
      transform = (TransformBase)t.newInstance();
    } catch (InstantiationException ie) {
      throw ie;
    } catch (IllegalAccessException iae) {
      throw iae;
    }

    return (transform);
  }

  /**
   * Returns null when no transform produces dst.
   */
  PipelineTransformDescriptor
  lookup(String dst)
  {
    return ((PipelineTransformDescriptor)availableTransforms.get(dst));
  }
  
  boolean
  isValidDstVersion(String s)
  {
    /* the hash table is indexed by destination version (against which we
       are validating) */
    return (availableTransforms.containsKey(s));
  }

  boolean
  isValidSrcVersion(String s)
  {
    /* the second hash tables is indexed by source version. Checking for
       the presence/absence of such a version tells us whether or not the
       starting point is valid */
    return (availableSrcVersions.containsKey(s));
  }
}
