package com.dranetor.runtime.server;

import com.dranetor.runtime.model.Annotation;
import com.dranetor.runtime.model.BusinessRule;
import com.dranetor.runtime.model.Choice;
import com.dranetor.runtime.model.Decision;
import com.dranetor.runtime.model.Element;
import com.dranetor.runtime.model.ExternalEntity;
import com.dranetor.runtime.model.ExternalProcess;
import com.dranetor.runtime.model.Function;
import com.dranetor.runtime.model.Goto;
import com.dranetor.runtime.model.IVector;
import com.dranetor.runtime.model.ModelElement;
import com.dranetor.runtime.model.MultiInstance;
import com.dranetor.runtime.model.Organization;
import com.dranetor.runtime.model.OrganizationUnit;
import com.dranetor.runtime.model.Phi;
import com.dranetor.runtime.model.Policy;
import com.dranetor.runtime.model.Procedure;
import com.dranetor.runtime.model.ProcessElement;
import com.dranetor.runtime.model.ProgramActivity;
import com.dranetor.runtime.model.collaboration.CollaborationDB;
import com.dranetor.runtime.model.collaboration.Forum;
import com.dranetor.viewer.Mime;

/**
* Stream database session that keeps a server side cache mapping elements to string ids and back.
**/

public class SBCDatabaseSession extends StreamDatabaseSession
{
	public static final String COPYRIGHT = "Licensed Material - Property of Examplesoft 5724-D40 (c) " +
	"Copyright Examplesoft Inc. 199x, 2002.  All rights reserved.  US Government " +
	"Users Restricted Rights - Use, duplication or disclosure restricted by " +
	"GSA ADP Schedule Contract with Examplesoft Inc.";

	/**
	*
	* Returns the elements id.
	*
	*/
	public Object getId(Element element)
	{
	    if (element == null)
	        return null;
	        
		String name = null;
		String type = null;
		Object id;

		// A cached element keeps returning the same id object.
		id = cElementMap.get(element);
		if(id != null)
			return id;

		// MultiInstance is tested before ProgramActivity and is cast to ProgramActivity, so a
		// multi-instance gets the MI code. If the ProgramActivity test came first, a
		// multi-instance would get a PA id instead.
		if(element instanceof MultiInstance)
		{
			com.dranetor.runtime.model.Process owner = ((ProgramActivity)element).getOwner();
			String pKey = owner.getKey();
			name = ((MultiInstance)element).getKey();
			type = "MI$" + encode(pKey);
		}
		else
		if(element instanceof ProgramActivity)
		{
			com.dranetor.runtime.model.Process owner = ((ProgramActivity)element).getOwner();
			String pKey = owner.getKey();
			name = ((ProgramActivity)element).getKey();
			type = "PA$" + encode(pKey);
		}
		else
		if(element instanceof Phi)
		{
			name = ((Phi)element).getName();
			type = "Ph";
		}
		else
		if(element instanceof Policy)
		{
			name = ((Policy)element).getName();
			type = "Po";
		}
		else
		if(element instanceof BusinessRule) 
		{
			name = (((BusinessRule) element).getName());
			type = "BR";
		}
		else
		if( element instanceof Function)
		{
			name = ((Function)element).getName();
			type = "Fn";
		}
		else
		if( element instanceof Procedure)
		{
			name = ((Procedure)element).getName();
			type = "Pd";
		}
		else
		if(element instanceof com.dranetor.runtime.model.Process)
		{
			// Processes are named by their delegate's key, and getElementById passes that key back
			// to getProcessById.
			name = ((com.dranetor.runtime.model.Process)element).getDelegate().getKey();
			type = "Ps";
		}
		else
		if(element instanceof OrganizationUnit)
		{
		    name = ((OrganizationUnit)element).getName();
			type = "OU";
		}
		else
        if(element instanceof Annotation)
        {
            // Annotations are named by their numeric id. The lookup parses it back with
            // Integer.parseInt, so a non-numeric name part throws NumberFormatException there.
            name = String.valueOf(((Annotation)element).getId());
            type = "An";
        }
        else
        if(element instanceof Goto)
        {
            name = ((Goto)element).getName();
            type = "Gt";
        }
        else
		if(element instanceof Choice)
		{
			com.dranetor.runtime.model.Process owner = ((Choice)element).getOwner();
			String pKey = owner.getKey();
			name = ((Choice)element).getName();
			type = "Ch$" + encode(pKey);
		}
		else
		if(element instanceof Decision)
		{
			com.dranetor.runtime.model.Process owner = ((Decision)element).getOwner();
			String pKey = owner.getKey();
			name = ((Decision)element).getName();
			type = "De$" + encode(pKey);
		}
		else
		if(element instanceof ExternalProcess)
		{
			com.dranetor.runtime.model.Process owner = ((ExternalProcess)element).getOwner();
			String pKey = owner.getKey();
			name = ((ExternalProcess)element).getName();
			type = "EP$" + encode(pKey);
		}
		else
		if(element instanceof ExternalEntity)
		{
			com.dranetor.runtime.model.Process owner = ((ExternalEntity)element).getOwner();
			String pKey = owner.getKey();
			name = ((ExternalEntity)element).getName();
			type = "EE$" + encode(pKey);
		}
		else
		if (element instanceof Forum) {
		    name = ((Forum) element).getName();
		    type = "Fo";
		}

		// The id is the type code, '$', and the encoded name. For owned elements the type already
		// carries "$" plus the encoded owner key, which gives three parts. A null name encodes to
		// "", so such an id ends in '$'.
		String type_and_name = type + "$" + encode(name);
		id = type_and_name;

		// Both maps are filled, so later calls in either direction for this element return the
		// cached value without rebuilding the id or scanning the model.
		cIdMap.put(id, element);
		cElementMap.put(element, id);

		return id;
	}

	public Element getElementById(Object id)
	{
	    if (id == null)
	        return null;
	        
		// A null id returns null before the cast. An id that is not a String throws
		// ClassCastException.
		return getElementById((String)id);
	}
	

	/**
	*
	* Loads/finds element with the given name.
	*
	*/
	public Element getElementByName (String Name, String type)
	{
		// Type names are matched ignoring case. An unknown type, or a null name or type, yields
		// null.
		if (Name == null || type == null)
		return  null;
		// links send the spaces of a name as control character 5
		Name = Name.replace('\u0005', ' ');

		Organization org =  getOrganization();
		if (type.equalsIgnoreCase ( "location"))
		{
			return org.getObjectByName (org.getLocationList(), Name);
		}
	    else if (type.equalsIgnoreCase ( "orgunit"))
		{
			return org.getObjectByName (org.getOrgUnitsList(), Name);
		}
		else if (type.equalsIgnoreCase ( "employee"))
		{
			// Employees are matched on user id rather than name, in the organization and in each unit.
			ModelElement employee = org.getEmployeeByUserId (org.getEmployeesList(), Name);
			IVector units = org.getOrgUnitsList();
			for (int i = 0; employee == null && i < units.size(); i++)
				employee = org.getEmployeeByUserId (((OrganizationUnit)units.elementAt(i)).getEmployeesList(), Name);
			return employee;
		}
		else if (type.equalsIgnoreCase ( "goal"))
		{
			return org.getObjectByName (org.getGoalList(),  Name);
		}
        else if (type.equalsIgnoreCase ( "application"))
		{
			return org.getObjectByName (org.getApplicationList(),  Name);
		}
		else if (type.equalsIgnoreCase("resource"))
		{
			return org.getObjectByName (org.getResources(),  Name); 
		}
		else if (type.equalsIgnoreCase("role"))
		return org.getObjectByName (org.getRoles(),  Name);
		else if (type.equalsIgnoreCase("process"))
		return org.getObjectByName (org.getProcess(),  Name);
		return null;
	}

	/**
	*
	* Resolves an id of the form type$name, or type$ownerProcessKey$name for
	* process owned elements, where the key parts are Mime encoded.
	*
	*/
	public Element getElementById(String id)
	{
	    if (id == null)
	        return null;
	        
		Element element = (Element)cIdMap.get(id);
		if(element != null)
			return element;
		// Every id starts with a two-character type code followed by '$', so the name part always
		// begins at index 3. For "Ps$abc" the type is "Ps" and the part decoded is "abc". An id
		// shorter than three characters throws StringIndexOutOfBoundsException here.
		if(id.charAt(2) != '$')
		{
			throw new IllegalArgumentException("Invalid element id"); 
		}
		String type = id.substring(0,2);

		if(type.equals("PA"))
		{
			// Owned ids have the form "PA$" + encode(ownerKey) + "$" + encode(key). The last '$'
			// separates the owner from the key, so this split only works while encode never emits
			// '$'. When the last '$' is the one at index 2, the owner part is absent and the id
			// falls through to the final exception.
			int pname_end = id.lastIndexOf('$');
			if(pname_end != 2)
			{
				String pName = decode(id.substring(3, pname_end));
				String task_key = decode(id.substring(pname_end + 1,id.length()));
				com.dranetor.runtime.model.Process p = getProcessById(pName);
				if(p != null)
				{
					for(int c = 0;c<p.getAutomatedActivitiesCount();c++)
					{
						if(p.getAutomatedActivityAt(c).getKey().equals(task_key))
						{
							element = p.getAutomatedActivityAt(c);
							cIdMap.put(id,element);
							cElementMap.put(element,id);
							return element;
						}
					}
                }
			}
		}
		else
        if(type.equals("MI"))
        {
            int pname_end = id.lastIndexOf('$');
            if(pname_end != 2)
            {
                String pName = decode(id.substring(3, pname_end));
                String task_key = decode(id.substring(pname_end + 1,id.length()));
                com.dranetor.runtime.model.Process p = getProcessById(pName);
                if(p != null)
                {
                    for(int c = 0;c<p.getAutomatedActivitiesCount();c++)
                    {
                        if(p.getAutomatedActivityAt(c).getKey().equals(task_key))
                        {
                            element = p.getAutomatedActivityAt(c);
                            cIdMap.put(id,element);
                            cElementMap.put(element,id);
                            return element;
                        }
                    }
                }
            }
        }
		else
		if(type.equals("Ph"))
		{
			// Phi ids carry no owner process, so the first phi with this name is returned,
			// scanning processes in order.
			String ph_name = decode(id.substring(3, id.length()));
			Organization o = getOrganization();
			for(int x=0;x<o.getProcessesCount();x++)
			{
				com.dranetor.runtime.model.Process p = o.getProcessAt(x);
				for(int y = 0;y<p.getPhisCount();y++)
				{
					Phi ph = p.getPhiAt(y);
					if(ph.getName().equals(ph_name))
					{
						element = ph;
						cIdMap.put(id,element);
						cElementMap.put(element,id);
						return element;
					}
				}
			}
		}
		else
		if(type.equals("Ps"))
		{
			String p_name = decode(id.substring(3, id.length()));
			com.dranetor.runtime.model.Process p = getProcessById(p_name);
			if(p != null)
			{
				element = p;
				cIdMap.put(id,element);
				cElementMap.put(element,id);
				return element;
			}
		}
		else
		if(type.equals("Po"))
		{
			Policy p;
			String po_name = decode(id.substring(3, id.length()));
			Organization o = getOrganization();
			for(int c = 0;c<o.getPoliciesCount();c++)
			{
				if(o.getPolicyAt(c).getName().equals(po_name))
				{
					element = o.getPolicyAt(c);
					cIdMap.put(id,element);
					cElementMap.put(element,id);
					return element;
				}
				// Each top-level policy is compared and then its whole subtree is searched before
				// moving to the next top-level policy. The first match in depth-first order wins.
				if ((p= is_any_matching_policy (o.getPolicyAt(c), po_name)) != null)
				{
					element = p;
					cIdMap.put(id,element);
					cElementMap.put(element,id);
					return element;
				}
			}
		}
		else
		if (type.equals("BR"))
		{
			BusinessRule br;
			String br_name = decode(id.substring(3, id.length()));
			Organization o = getOrganization();
			for(int c = 0;c<o.getPoliciesCount();c++)
			{
				// Business rules are only searched inside policies and their sub-policies.
				if ((br= is_any_matching_br (o.getPolicyAt(c), br_name)) != null)
				{
					element = br;
					cIdMap.put(id,element);
					cElementMap.put(element,id);
					return element;
				}
			}
		}
		else
		if(type.equals("Fn"))
		{	
			Function fn;
			String fn_name = decode(id.substring(3, id.length()));
			Organization o = getOrganization();
			for(int c = 0;c<o.getFunctionCount();c++)
			{
				if(o.getFunctionAt(c).getName().equals(fn_name))
				{
					element = o.getFunctionAt(c);
					cIdMap.put(id,element);
					cElementMap.put(element,id);
					return element;
				}
				if ((fn= is_any_matching_function (o.getFunctionAt(c), fn_name)) != null)
				{
					element = fn;
					cIdMap.put(id,element);
					cElementMap.put(element,id);
					return element;
				}
			}
		}
		else
		if (type.equals("Pd"))
		{
			Procedure pd;
			String pd_name = decode(id.substring(3, id.length()));
			Organization o = getOrganization();
			for(int c = 0;c<o.getFunctionCount();c++)
			{
				// Procedures are only found inside top-level functions and the functions nested
				// under them.
				if ((pd= is_any_matching_pd (o.getFunctionAt(c), pd_name)) != null)
				{
					element = pd;
					cIdMap.put(id,element);
					cElementMap.put(element,id);
					return element;
				}
			}
		}
		else
		if (type.equals("OU"))
		{	
			OrganizationUnit ou;
			String ou_name = decode(id.substring(3, id.length()));
			Organization o = getOrganization();
			for(int c = 0;c<o.getOrganizationUnitsCount();c++)
			{
				if(o.getOrganizationUnitAt(c).getName().equals(ou_name))
				{
					element = o.getOrganizationUnitAt(c);
					cIdMap.put(id,element);
					cElementMap.put(element,id);
					return element;
				}
				if ((ou= is_any_matching_ou (o.getOrganizationUnitAt(c), ou_name)) != null)
				{
					element = ou;
					cIdMap.put(id,element);
					cElementMap.put(element,id);
					return element;
				}
			}
		}
		else
		if(type.equals("An"))
        {
            String an_name = decode(id.substring(3, id.length()));
            Organization o = getOrganization();
            for(int x=0;x<o.getProcessesCount();x++)
            {
                com.dranetor.runtime.model.Process p = o.getProcessAt(x);
                for(int y = 0;y<p.getProcessElementsCount();y++)
                {
                    ProcessElement pe = p.getProcessElementAt(y);
                    if((pe instanceof Annotation)&&(((Annotation)pe).getId() == Integer.parseInt(an_name)))
                    {
                        element = pe;
                        cIdMap.put(id,pe);
                        cElementMap.put(element, id);
                        return element;
                    }
                }
            }
        }
        else
        if(type.equals("Gt"))
        {
            // Goto ids carry no owner process, so the first goto with this name is returned.
            String gt_name = decode(id.substring(3, id.length()));
            Organization o = getOrganization();
            for(int x=0;x<o.getProcessesCount();x++)
            {
                com.dranetor.runtime.model.Process p = o.getProcessAt(x);
                for(int y = 0;y<p.getProcessElementsCount();y++)
                {
                    ProcessElement pe = p.getProcessElementAt(y);
                    if((pe instanceof Goto)&&(((Goto)pe).getName().equals(gt_name)))
                    {
                        element = pe;
                        cIdMap.put(id,pe);
                        cElementMap.put(element, id);
                        return element;
                    }
                }
            }
        }
        else 
        if(type.equals("Fo"))
        {
            String forum_name = decode(id.substring(3, id.length()));
            CollaborationDB cDB = CollaborationDB.getCollaborationDB();
            Forum[] forum = cDB.getFroums();
            // The loop does not stop at a match, so when several forums share a name the last one
            // is used.
            for(int x = 0; x < forum.length; x++) {
                if(forum[x].getName().equals(forum_name)) {
                    element = forum[x];
                }
            }
            if(element != null) {
                cIdMap.put(id,element);
                cElementMap.put(element, id);
                return element;
            }
        }    
        
        else
		if(type.equals("De"))
		{
			int pname_end = id.lastIndexOf('$');
			if(pname_end != 2)
			{
				String pName = decode(id.substring(3, pname_end));
				String decision_name = decode(id.substring(pname_end + 1,id.length()));
				com.dranetor.runtime.model.Process p = getProcessById(pName);
				if(p != null)
				{
					for(int c = 0; c<p.getProcessElementsCount(); c++)
					{
						ProcessElement pe = p.getProcessElementAt(c);
						if(pe instanceof Decision)
						{
							Decision dpe = (Decision) pe;
							if(dpe.getName().equals(decision_name))
							{
								element = dpe;
								cIdMap.put(id,element);
								cElementMap.put(element,id);
								return element;
							}
						}
					}
                }
			}
		
		}
		else
		if(type.equals("Ch"))
		{
			int pname_end = id.lastIndexOf('$');
			if(pname_end != 2)
			{
				String pName = decode(id.substring(3, pname_end));
				String choice_name = decode(id.substring(pname_end + 1,id.length()));
				com.dranetor.runtime.model.Process p = getProcessById(pName);
				if(p != null)
				{
					for(int c = 0; c<p.getProcessElementsCount(); c++)
					{
						ProcessElement pe = p.getProcessElementAt(c);
						if(pe instanceof Choice)
						{
							Choice dpe = (Choice) pe;
							if(dpe.getName().equals(choice_name))
							{
								element = dpe;
								cIdMap.put(id,element);
								cElementMap.put(element,id);
								return element;
							}
						}
					}
                }
			}
		
		}
		else
		if(type.equals("EE"))
		{
			int pname_end = id.lastIndexOf('$');
			if(pname_end != 2)
			{
				String pName = decode(id.substring(3, pname_end));
				String entity_name = decode(id.substring(pname_end + 1,id.length()));
				com.dranetor.runtime.model.Process p = getProcessById(pName);
				if(p != null)
				{
					for(int c = 0; c<p.getProcessElementsCount(); c++)
					{
						ProcessElement pe = p.getProcessElementAt(c);
						if(pe instanceof ExternalEntity)
						{
							ExternalEntity dpe = (ExternalEntity) pe;
							if(dpe.getName().equals(entity_name))
							{
								element = dpe;
								cIdMap.put(id,element);
								cElementMap.put(element,id);
								return element;
							}
						}
					}
                }
			}
		
		}
		else
		if(type.equals("EP"))
		{
			int pname_end = id.lastIndexOf('$');
			if(pname_end != 2)
			{
				String pName = decode(id.substring(3, pname_end));
				String exprocess_name = decode(id.substring(pname_end + 1,id.length()));
				com.dranetor.runtime.model.Process p = getProcessById(pName);
				if(p != null)
				{
					for(int c = 0; c<p.getProcessElementsCount(); c++)
					{
						ProcessElement pe = p.getProcessElementAt(c);
						if(pe instanceof ExternalProcess)
						{
							ExternalProcess dpe = (ExternalProcess) pe;
							if(dpe.getName().equals(exprocess_name))
							{
								element = dpe;
								cIdMap.put(id,element);
								cElementMap.put(element,id);
								return element;
							}
						}
					}
                }
			}
		
		}
		
		// Reached for unknown type codes, for owned ids without an owner part, and for well-formed
		// ids whose element is not found.
		throw new IllegalArgumentException("Invalid element id");
	}

    public static String encode(String param)
    {
        // A null value encodes to the empty string, so a null name still produces an id.
        if (param == null)
        {
            return "";
        }
        // String.getBytes() and new String(byte[]) both use the platform default charset. An id
        // therefore decodes to the same name only when encode and decode run under the same
        // default charset.
        return Mime.encode(param.getBytes());
    }
    
    public static String decode(String param)
    {
        return new String(Mime.decode(param));
    }
    
    /**
     * Search is depth-first: each child policy is compared, then searched recursively, before its
     * next sibling. Returns null when nothing matches, including when the policy has no children.
     */
    private Policy is_any_matching_policy (Policy parent, String po_name)
	{
		for(int c = 0;c<parent.getPolicyCount();c++)
		{
			if(parent.getPolicyAt(c).getName().equals(po_name))
			{
				return parent.getPolicyAt(c);
			}
			Policy po;
			if ((po= is_any_matching_policy (parent.getPolicyAt(c), po_name)) != null)
			{
				return po;
			}
		}
		return null;
	}

	/**
	 * This policy's own rules are checked before any sub-policy is searched, so a rule directly on
	 * the parent wins over a same-named rule nested below it.
	 */
	private BusinessRule is_any_matching_br (Policy parent, String br_name)
	{
		BusinessRule br;
		for(int c = 0;c<parent.getBRuleCount();c++)
		{
			if(parent.getBRuleAt(c).getName().equals(br_name))
			{
				return parent.getBRuleAt(c);
			}
		}
			
		for(int c = 0;c<parent.getPolicyCount();c++)
		{
			if ((br= is_any_matching_br (parent.getPolicyAt(c), br_name)) != null)
			{
				return br;
			}
		}
		return null;
	}

	private Function is_any_matching_function (Function parent, String fn_name)
	{
		for(int c = 0;c<parent.getFunctionCount();c++)
		{
			if(parent.getFunctionAt(c).getName().equals(fn_name))
			{
				return parent.getFunctionAt(c);
			}
			Function fn;
			if ((fn= is_any_matching_function (parent.getFunctionAt(c), fn_name)) != null)
			{
				return fn;
			}
		}
		return null;
	}

	/**
	 * Like is_any_matching_br, this checks the parent's own procedures before descending into
	 * child functions.
	 */
	private Procedure is_any_matching_pd (Function parent, String pd_name)
	{
		Procedure pd;
		for(int c = 0;c<parent.getProcedureCount();c++)
		{
			if(parent.getProcedureAt(c).getName().equals(pd_name))
			{
				return parent.getProcedureAt(c);
			}
		}
			
		for(int c = 0;c<parent.getFunctionCount();c++)
		{
			if ((pd= is_any_matching_pd (parent.getFunctionAt(c), pd_name)) != null)
			{
				return pd;
			}
		}
		return null;
	}

	private OrganizationUnit is_any_matching_ou (OrganizationUnit parent, String ou_name)
	{
		for(int c = 0;c<parent.getOrganizationUnitsCount();c++)
		{
			if(parent.getOrganizationUnitAt(c).getName().equals(ou_name))
			{
				return parent.getOrganizationUnitAt(c);
			}
			OrganizationUnit ou;
			if ((ou= is_any_matching_ou (parent.getOrganizationUnitAt(c), ou_name)) != null)
			{
				return ou;
			}
		}
		return null;
	}
}
