/*
 * Converts a policy file from the Ver000000 format to the Ver010000 format. process parses
 * inputBuffer into one list per object type, converting each object on the way, and registers the
 * objects under their map keys. It then renames hash filter rules to unique ordered rules and
 * replaces the oakley list with per-filter oakley copies. Finally write appends the version header
 * and every list to outputBuffer. Generated oakleys take their names and ids from the shared
 * nameSet and idMap, so those must be filled before processOakleys runs.
 */
package IPSec.PolicyMigration.Transform.Ver000000Ver010000;

import IPSec.PolicyMigration.PFO.PFO;
import IPSec.PolicyMigration.PFO.PFOIdMap;
import IPSec.PolicyMigration.PFO.Ver000000.Parser;
import IPSec.PolicyMigration.PFO.Ver010000.CertId;
import IPSec.PolicyMigration.PFO.Ver010000.Filter;
import IPSec.PolicyMigration.PFO.Ver010000.Oakley;
import IPSec.PolicyMigration.PFO.Ver010000.Policy;
import IPSec.PolicyMigration.PFO.Ver010000.Transform;
import IPSec.PolicyMigration.PFO.Ver010000.Version;
import IPSec.PolicyMigration.Transform.PFOTransformBase;
import IPSec.PolicyMigration.Transform.TransformException;
import IPSec.PolicyMigration.Transform.TransformProcessor;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class Xform extends PFOTransformBase
    implements TransformProcessor
{
  /**
   * Header object, written before all other output.
   */
  private Version version = null;
  private LinkedList certIdList = null;
  private LinkedList filterList = null;
  private LinkedList policyList = null;
  private LinkedList oakleyList = null;
  private LinkedList transformList = null;
  private LinkedList bypassList = null;
  /**
   * Oakley names already in use; processOakleys seeds it with the parsed names and genName adds
   * each generated name, so every generated oakley gets a name not yet taken.
   */
  private HashSet nameSet;
  /**
   * Oakley copies built from filters in processOakleys; this list becomes the new oakley list.
   */
  List generatedList;

  /**
   * Holds the keys of every object type except transforms; processOakleys also draws new ids from
   * it for generated oakleys.
   */
  protected PFOIdMap idMap = null;
  /**
   * Transforms are keyed in their own map, apart from all other object types.
   */
  protected PFOIdMap trIdMap = null;
  //---------------------------------------------------------------------------
  public Xform()
  {
    idMap = new PFOIdMap();
    trIdMap = new PFOIdMap();
    version = new Version();
    certIdList = new LinkedList();
    filterList = new LinkedList();
    policyList = new LinkedList();
    oakleyList = new LinkedList();
    transformList = new LinkedList();
    bypassList = new LinkedList();
    nameSet = new HashSet();
    generatedList = new LinkedList();
  }
  //---------------------------------------------------------------------------
  private void addMap( PFOIdMap map, List list )
  {
    PFO p = null;

    // Objects without a map key are skipped, so only keyed objects can be found through the map.
    if ( !list.isEmpty() )
    {
      ListIterator it = list.listIterator();
      while ( it.hasNext() )
      {
        p = (PFO)it.next();
        if ( p.hasMapKey() )
          map.put( p.mapKey(), p );
      }
    }
  }
  //---------------------------------------------------------------------------
  protected void addIdMap( List list )
  {
    addMap( idMap, list );
  }
  //---------------------------------------------------------------------------
  protected void addTransformIdMap( List list )
  {
    addMap( trIdMap, list );
  }
  //---------------------------------------------------------------------------
  // throws TransformException if it encounteres unknown object.
  //
  private void parse()
    throws TransformException
  {
    PFO object = null;
    // Reads the whole accumulated input text; each element comes back as a Ver000000 object.
    Parser parser = new Parser( inputBuffer.toString() );

    while (true)
    {
      if ( !parser.hasMoreElements() )
        break;

      try
      {
        object = (PFO)parser.nextElement();
      }
      catch (NoSuchElementException nse)
      {
        // An exhausted parser is reported as a TransformException, so callers see one exception
        // type.
        throw new TransformException( nse.toString() );
      }

      Transform tr = null;
      Policy p = null;
      Oakley oak = null;
      Filter f = null;
      CertId cert = null;

      // Each known type is rebuilt as its Ver010000 counterpart from the old object and appended
      // to its list in input order; any other type stops the parse.
      switch ( object.type() )
      {
        default:
        {
          throw new TransformException( "Unknown policy file object." );
        }

        case PFO.XFORM_OBJECT:
        {
          tr = new Transform( (IPSec.PolicyMigration.PFO.Ver000000.Transform)object );
          transformList.add( tr );
        }
        break;

        case PFO.POLICY_OBJECT:
        {
          p = new Policy( (IPSec.PolicyMigration.PFO.Ver000000.Policy)object );
          policyList.add( p );
        }
        break;

        case PFO.OAKLEY_OBJECT:
        {
          oak = new Oakley( (IPSec.PolicyMigration.PFO.Ver000000.Oakley)object );
          oakleyList.add( oak );
        }
        break;

        case PFO.FILTER_OBJECT:
        {
          f = new Filter( (IPSec.PolicyMigration.PFO.Ver000000.Filter)object );
          filterList.add( f );
        }
        break;

        case PFO.CERTID_OBJECT:
        {
          cert = new CertId( (IPSec.PolicyMigration.PFO.Ver000000.CertId)object );
          certIdList.add( cert );
        }
        break;
      }
    }
  }
  //---------------------------------------------------------------------------
  private void write()
  {
    String s = null;

    // Output order is fixed: version, transforms, oakleys, policies, filters, certificate ids,
    // then bypass entries.
    outputBuffer.append( version.toString() );

    if ( !transformList.isEmpty() )
    {
      ListIterator it = transformList.listIterator();
      while( it.hasNext() )
      {
        s = it.next().toString();
        outputBuffer.append( s );
      }
    }

    if ( !oakleyList.isEmpty() )
    {
      ListIterator it = oakleyList.listIterator();
      while( it.hasNext() )
      {
        Oakley o = (Oakley)it.next();
        // Oakleys named Filter.DEFAULT_RULE are left out of the output.
        if ( !o.getName().equals( Filter.DEFAULT_RULE ) )
        {
          s = o.toString();
          outputBuffer.append( s );
        }
      }
    }

    if ( !policyList.isEmpty() )
    {
      ListIterator it = policyList.listIterator();
      while( it.hasNext() )
      {
        s = it.next().toString();
        outputBuffer.append( s );
      }
    }

    if ( !filterList.isEmpty() )
    {
      ListIterator it = filterList.listIterator();
      while( it.hasNext() )
      {
        s = it.next().toString();
        outputBuffer.append( s );
      }
    }

    if ( !certIdList.isEmpty() )
    {
      ListIterator it = certIdList.listIterator();
      while( it.hasNext() )
      {
        s = it.next().toString();
        outputBuffer.append( s );
      }
    }

    if ( !bypassList.isEmpty() )
    {
      ListIterator it = bypassList.listIterator();
      while( it.hasNext() )
      {
        s = it.next().toString();
        outputBuffer.append( s );
      }
    }
  }
  //---------------------------------------------------------------------------
  //
  // Iterate through the list of Filter objects and check their
  // rule types (hash or order).  If ordered, the name is stored in
  // a HashSet for later testing if we need to rename hash rules.
  // If the rule is a hash rule, we iterate the HashSet to generate a
  // unique rule name.  Then the hash rule is changed to an ordered rule.
  // Inbound and outbound default are set to 1.
  //---------------------------------------------------------------------------
  private void processFilters()
  {
    Filter f = null;
    // This local set hides the field of the same name, so filter names are checked only against
    // other filter names, never against oakley names.
    HashSet nameSet = new HashSet();

    if ( !filterList.isEmpty() )
    {
      ListIterator it = filterList.listIterator();
      while( it.hasNext() )
      {
        // This first pass collects every ordered name before any renaming, so a new hash name
        // cannot clash with an ordered rule that appears later in the list.
        f = (Filter)it.next();
        if ( f.getRuleType().equals( Filter.ORDERED_RULE ) )
          nameSet.add( f.getName() );
      }

      // set the remaining fields
      //
      it = filterList.listIterator();
      while( it.hasNext() )
      {
        f = (Filter)it.next();
        // Every filter, hash or ordered, gets inbound and outbound set to 1.
        f.setInbound( 1 );
        f.setOutbound( 1 );

        if ( f.getRuleType().equals( Filter.HASH_RULE ) )
        {
          boolean nameF = false;
          Integer suffix = new Integer( 0 );
          // Tries suffixes from 0 upward until a free name is found: for a hash filter named web
          // with web_hash_0 taken, the result is web_hash_1. The new name is added to the set, so
          // two hash filters both named web become web_hash_0 and web_hash_1.
          while ( !nameF )
          {
            StringBuffer nb = new StringBuffer().append( f.getName() )
                                  .append( "_hash" )
                                  .append( "_" )
                                  .append( suffix.toString() );
            String name = nb.toString();

            if ( nameSet.contains( name ) )
            {
              suffix = new Integer( suffix.intValue() + 1 );
            }
            else
            {
              nameF = true;
              f.setName( name );
              f.setRuleType( Filter.ORDERED_RULE );
              nameSet.add( name );
            }
          }
        }
      }
    }
  }
  //---------------------------------------------------------------------------
  private void genName( Oakley o )
  {
    // A numeric suffix is always appended, even if the bare name is free: for an oakley named
    // ike_f1_generated with ike_f1_generated_0 taken, the name becomes ike_f1_generated_1.
    boolean nameF = false;
    Integer suffix = new Integer( 0 );

    while ( !nameF )
    {
      StringBuffer nb = new StringBuffer().append( o.getName() )
                            .append( "_" )
                            .append( suffix.toString() );
      String name = nb.toString();

      if ( nameSet.contains( name ) )
      {
        suffix = new Integer( suffix.intValue() + 1 );
      }
      else
      {
        nameF = true;
        o.setName( name );
        nameSet.add( name );
      }
    }
  }
  //---------------------------------------------------------------------------
  private boolean alreadyGenerated( Oakley o )
  {
    Oakley g = null;
    boolean duplicate = false;

    // Linear scan using Oakley.equals; an empty list means nothing counts as a duplicate.
    if ( !generatedList.isEmpty() )
    {
      ListIterator it = generatedList.listIterator();
      while ( it.hasNext() )
      {
        g = (Oakley)it.next();
        if ( o.equals( g ) )
        {
          duplicate = true;
          break;
        }
      }
    }

    return duplicate;
  }
  //---------------------------------------------------------------------------
  // this routine is called only to convert filter & oakley objects.
  //
  private Policy findPolicy( int id )
  {
    Policy p = null;

    if ( !policyList.isEmpty() )
    {
      ListIterator it = policyList.listIterator();
      while ( it.hasNext() )
      {
        p = (Policy)it.next();
        // Returns the first policy with a matching id, or null if none; callers must handle null.
        if ( p.getId() == id )
          return p;
      }
    }

    return null;
  }
  //---------------------------------------------------------------------------
  private Oakley findOakley( int id )
  {
    Oakley o = null;

    if ( !oakleyList.isEmpty() )
    {
      ListIterator it = oakleyList.listIterator();
      while ( it.hasNext() )
      {
        o = (Oakley)it.next();
        // Returns the first oakley with a matching id, or null if none; callers must handle null.
        if ( o.getId() == id )
          return o;
      }
    }

    return null;
  }
  //---------------------------------------------------------------------------
  private void processOakleys()
    throws TransformException
  {
    // Make sure we have a hash set with all the oakley names
    // indexed by oakley object name.  We need this when we
    // generate new oakley objects, such as for filter->pathOakley.
    //
    if ( !oakleyList.isEmpty() )
    {
      ListIterator it = oakleyList.listIterator();
      while( it.hasNext() )
      {
        Oakley o = (Oakley)it.next();
        nameSet.add( o.getName() );
      }
    }

    if ( !filterList.isEmpty() )
    {
      ListIterator it = filterList.listIterator();
      while ( it.hasNext() )
      {
        Filter f = (Filter)it.next();
        Oakley oak = null;
        Oakley pathOak = null;
        Policy p = null;

        // a filter with a path policy must also have a path oakley
        //
        if ( f.getPathOakley() == 0x00000000 && f.getPath() != 0x00000000 )
          throw new TransformException( "Filter " + f.getName() + " has pathOakley = " + f.getPathOakley() + " and pathPolicy = " + f.getPath() + ".  The source file is corrupt!" );

        // An id of zero means no reference; a nonzero id with no match also leaves the local null,
        // and the matching branch below is skipped.
        if ( f.getOakley() != 0x00000000 )
          oak = findOakley( f.getOakley() );
        if ( f.getPathOakley() != 0x00000000 )
          pathOak = findOakley( f.getPathOakley() );
        if ( f.getPath() != 0x00000000 )
          p = findPolicy( f.getPath() );

        if ( oak != null )
        {
          // Each filter gets its own copy of its oakley, narrowed to the filter's remote address,
          // mask and rule direction; oakley ike on filter f1 starts as ike_f1_generated before
          // genName adds a suffix.
          Oakley o = new Oakley( oak );
          o.setName( new StringBuffer().append( o.getName() ).append( "_" ).append( f.getName() ).append( "_generated" ).toString() );
          o.setRemote( f.getRemote() );
          o.setRemoteMask( f.getRemoteMask() );
          o.setRuleFor( f.getRuleFor() );
          // The copy gets a fresh id and is registered in idMap, and genName puts its name in
          // nameSet, even when it later proves a duplicate and is not kept.
          o.setId( idMap.newKey() );
          idMap.put( new Integer(o.getId()), o );
          genName( o );
          // Copies equal to one already generated are dropped, so filters sharing the same
          // settings share one oakley.
          if ( !alreadyGenerated( o ) )
            generatedList.add( o );
        }

        // A tunnel oakley is made only when both the path policy and the path oakley resolve; its
        // remote address is the policy's tunnel endpoint rather than the filter's remote.
        if ( p != null && pathOak != null )
        {
          Oakley o = new Oakley( pathOak );
          o.setName( new StringBuffer().append( o.getName() ).append( "_" ).append( f.getName() ).append( "_tunnelEndpt" ).toString() );
          o.setRemote( p.getTunnelEndpt() );
          o.setRemoteMask( f.getRemoteMask() );
          o.setRuleFor( f.getRuleFor() );
          o.setId( idMap.newKey() );
          idMap.put( new Integer(o.getId()), o );
          genName( o );
          if ( !alreadyGenerated( o ) )
            generatedList.add( o );
        }

        // The filter's oakley links are cleared whether or not copies were made.
        f.setOakley( 0 );
        f.setPathOakley( 0 );
      }
    }

    // replace the original oakley list with the generated one
    //
    oakleyList.clear();
    // The parsed oakleys are dropped and only generated copies are written; if no filter
    // referenced an oakley, the list ends empty.
    oakleyList.addAll( generatedList );
  }
  //---------------------------------------------------------------------------
  public synchronized void process()
    throws TransformException
  {
    try
    {
      // The id maps are filled after parsing and before processOakleys draws new ids from idMap.
      // processFilters renames filters first, so generated oakley names use the new filter names.
      parse();
    }
    catch ( TransformException te )
    {
      throw te;
    }

    addTransformIdMap( transformList );
    addIdMap( oakleyList );
    addIdMap( policyList );
    addIdMap( filterList );
    addIdMap( certIdList );
    addIdMap( bypassList );

    processFilters();

    try
    {
      processOakleys();
    }
    catch ( TransformException te )
    {
      throw te;
    }

    write();
  }
}
