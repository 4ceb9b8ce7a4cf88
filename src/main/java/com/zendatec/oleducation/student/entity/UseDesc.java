/*
 * Serializable holder for six separate description strings in fixed numbered slots, useDesc1 to
 * useDesc6. Each slot has its own getter and setter, with no checks and no link between slots, so
 * an unset slot reads as null.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

public class UseDesc implements Serializable
{

    /**
     * Kept fixed so instances serialized earlier stay readable; altering it makes their
     * deserialization throw InvalidClassException.
     */
    private static final long serialVersionUID = 1549676512154535307L;
    /**
     * The numbering is the only order among the slots; nothing here requires them to be filled in
     * sequence.
     */
    private String useDesc1;
    private String useDesc2;
    private String useDesc3;
    private String useDesc4;
    private String useDesc5;
    private String useDesc6;

    public String getUseDesc1()
    {
        return useDesc1;
    }

    public String getUseDesc2()
    {
        return useDesc2;
    }

    public String getUseDesc3()
    {
        return useDesc3;
    }

    public String getUseDesc4()
    {
        return useDesc4;
    }

    public String getUseDesc5()
    {
        return useDesc5;
    }

    public String getUseDesc6()
    {
        return useDesc6;
    }

    public void setUseDesc1(String useDesc1)
    {
        this.useDesc1 = useDesc1;
    }

    public void setUseDesc2(String useDesc2)
    {
        this.useDesc2 = useDesc2;
    }

    public void setUseDesc3(String useDesc3)
    {
        this.useDesc3 = useDesc3;
    }

    public void setUseDesc4(String useDesc4)
    {
        this.useDesc4 = useDesc4;
    }

    public void setUseDesc5(String useDesc5)
    {
        this.useDesc5 = useDesc5;
    }

    public void setUseDesc6(String useDesc6)
    {
        this.useDesc6 = useDesc6;
    }

}
