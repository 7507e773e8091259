/*
 * Holds one transform's source version, destination version and implementation class name. Each
 * setter ignores null, so a field keeps its earlier value.
 */
package IPSec.PolicyMigration.Pipeline;

public class PipelineTransformDescriptor
{
  private String srcVersion, dstVersion, xformClass;

  PipelineTransformDescriptor() {
    srcVersion = null;
    dstVersion = null;
    xformClass = null;
  }

  String
    getSrcVersion() {return srcVersion;}

  void
    setSrcVersion(String s) {if (s != null) srcVersion = s;}

  String
    getDstVersion() {return dstVersion;}

  void
    setDstVersion(String s) {if (s != null) dstVersion = s;}

  String
    getXformClass() {return xformClass;}

  void
    setXformClass(String s) {if (s != null) xformClass = s;}
}
