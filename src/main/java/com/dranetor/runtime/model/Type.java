package com.dranetor.runtime.model;

/**
 * The type of a data structure member. The primitive types are shared instances; equals and
 * hashCode use only the name, so any Type built with the same name equals one of these.
 */
public class Type extends ModelElement
{
    public static final Type STRING = new Type("String");
    public static final Type LONG = new Type("Long");
    public static final Type FLOAT = new Type("Float");
    public static final Type BOOLEAN = new Type("Boolean");

    protected Type(String aName)
    {
        setName(aName);
    }

    /**
     * Get the number of primitive data items of this type.
     */
    public int getSize()
    {
        return 1;
    }

    public int hashCode()
    {
        return getName().hashCode();
    }

    public boolean equals(Object obj)
    {
        if (obj instanceof Type)
        {
            return ((Type) obj).getName().equals(getName());
        }
        return super.equals(obj);
    }
}
