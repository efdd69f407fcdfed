/*
 * Abstract base for handlers that map a DynaBean to an array of SgmpInquireDataUnit and back. A
 * subclass's init fills unitType and the parallel arrays itemType, dataType and dataLength, one
 * slot per item in an entry. nUnit gives the total unit count. The inquire array holds consecutive
 * groups of itemType.length units, one group per entry, so callers run init, size inquire, then
 * call a CreateArray variant. sgmpToCollection and collectionToSgmp use the pxMapping table of
 * base to move values between units and bean properties.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.info.DynaBase;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public abstract class SpecialHandlerBase {

    public short unitType = 0;
    /**
     * itemType, dataType and dataLength must have equal lengths, since every builder indexes all
     * three with the same j.
     */
    public short [] itemType = null;
    public short [] dataType = null;
    public short [] dataLength = null;
    /**
     * Total units, not entries; getSize divides it by itemType.length to count entries.
     */
    public int nUnit = 0;
    /**
     * Its length must be a multiple of itemType.length, or the group loops index past its end.
     */
    public SgmpInquireDataUnit [] inquire = null;
    /**
     * Must be set through setDynaBase before sgmpToCollection or collectionToSgmp, which return
     * early when it is null.
     */
    public DynaBase base;
    
    /** Create the DynaBean associated to bean according to units */
    public abstract void creatDynaBean(DynaBean bean, SgmpInquireDataUnit [] units);

    /** Create the SgmpDataUnit array according to given DynaBase*/
     public abstract SgmpInquireDataUnit[] creatDataArray(DynaBean bean, byte gather);

    /**Initialize the data, add itemtype, datatype and datalength*/
    public abstract void init();
    
    /* set the dynaBase to be used*/
    public void setDynaBase(DynaBase base){
        this.base = base;
    }
    /** set the agent type*/
    public void setAgentType(short type){
    }

    public void CreateArray(){
        // Steps one group at a time; with 4 item types and 8 slots it fills two groups, at 0 and
        // at 4.
        for(int i = 0; i < inquire.length; i += itemType.length){
            for(int j = 0; j < itemType.length; j++){
                inquire[i+j] = new SgmpInquireDataUnit(unitType,itemType[j],dataType[j],dataLength[j]);
            }
        }
    }

     /**
      * Does nothing by default.
      */
     public void CreateResponsDynaBean(DynaBean bean, SgmpDataUnit [] units){

    }

    public void CreateArray(byte gather, int number){
        if(gather == InfoItem.GET){
            for(int i = 0; i < inquire.length; i += itemType.length){
                for(int j = 0; j < itemType.length; j++){
                    inquire[i+j] = new SgmpInquireDataUnit(unitType,itemType[j],dataType[j],dataLength[j]);
                }
                // For GET, the first unit of each group carries group number plus number. With 4
                // item types and number 1, inquire[0] gets 1 and inquire[4] gets 2. The byte cast
                // wraps past 127.
                inquire[i] .setIndex((byte)((i/itemType.length)+number));
            }
        }else{
            CreateArray();
        }
    }

    /** Create the SgmpDataUnit array For get, with index, used mainly for objects with multiple entries*/
    public void CreateGetArray(int unitIndex){
        CreateGetArray(unitIndex,0);
    }

    /** Create the get array with unit selected as index*/
    public void CreateGetArray(int unitIndex, int index){
        // index picks which unit in each group carries the entry index; values above
        // itemType.length fall back to 0.
        if(index > itemType.length) index = 0;
        for(int i = 0; i < inquire.length; i += itemType.length){
            for(int j = 0; j < itemType.length; j++){
                inquire[i+j] = new SgmpInquireDataUnit(unitType,itemType[j],dataType[j],dataLength[j]);

            }
            // With index 2 and unitIndex 5, inquire[2] gets 5 and inquire[6] gets 6.
            inquire[i+index].setIndex((byte)((i/itemType.length)+unitIndex));         
        }
    }    
    /** Create the SgmpDataUnit array for get (index is the first field)*/
    public void CreateArray(byte gather){
        CreateArray(gather,0);
    }

    /** Get the number of units for this object*/
    public int getUnitNumber(){
        return nUnit;
    }

    /** Get the size of this data unit in bytes (data field)*/
    public int getSize(){
        // Each item takes an 8-byte header plus its data length, times the number of whole groups.
        // For 1, 1, 32 and 32 data bytes with nUnit 128: 98 × 32 = 3136.
        int size=0;
        for(int i = 0; i < itemType.length; i++)
            size += (8+dataLength[i]);
        return size * (nUnit/itemType.length);
    }
    
    /**
     * Returns the first position whose unit and item types both match, or -1. Null slots are
     * skipped, and each inspected unit is printed.
     */
    public short getPosition(short unittype, short itemtype,SgmpDataUnit [] units){
        for(short i = 0; i < units.length; i++){
            SgmpInquireDataUnit unit = (SgmpInquireDataUnit)units[i];
            if(unit!=null){
                System.out.println("                 U&T "+
                    unit.getUnitType()+"  "+unit.getItemType());
                if((unit.getItemType() == itemtype)&&(unit.getUnitType() == unittype)){
                    return i;  
                }
            }
        }
        System.out.println("Error in locating the position in handler.");
        return -1;
    }
    
    /**
     * Returns null when base is unset; otherwise each group that matches at least one mapping
     * becomes one bean.
     */
    public Collection sgmpToCollection(SgmpInquireDataUnit [] units){
        if(base == null){
            System.out.println("Null DynaBase found!");
            return null;
        }

        Collection collection = new Vector();
        short index = 0;

        // The cursor jumps a whole group after a matched bean and one slot otherwise, so unmatched
        // or null slots are stepped over one at a time.
        for(int i = index; i < units.length; i = index){
            if(units[i] != null){
                DynaBean dynaBean = base.getInstance();

                //add the item infomation to the dynabean
                int j = 0;
                boolean found = false;
                for(int k = 0; k < base.pxMapping.length; k++){
                    if(base.pxMapping[k].flag < 0)//no corresponding SGMP items, nothing to do
                        continue;
                    // j is not reset between mappings, and a match breaks without advancing it.
                    // Mappings must therefore appear in the same order as their units within the
                    // group.
                    for(;j < itemType.length && i + j < units.length;j++){
                        // The group of this entry starts at i.
                        if ((units[i + j].getItemType() == itemType[base.pxMapping[k].iUnit]) &&
                            (units[i + j].getUnitType() == dataType[base.pxMapping[k].tUnit])) {
                            //if correspond, the get the data according to the data type
                            Object value = null;
                            String itemClass = base.pxMapping[k].propertyClass;
                            // The value is read with the getter that matches the mapped property
                            // class; any other class marks the group found but sets no value.
                            if( itemClass.equals("java.lang.Byte")){
                                value = new Byte(units[i + j].getByte());
                            }else if( itemClass.equals("java.lang.Boolean")){
                                value = new Boolean(units[i + j].getBoolean());
                            }else if( itemClass.equals("java.lang.String")){
                                value = units[i + j].getString();
                            }else if( itemClass.equals("java.lang.Integer")){
                                value = new Integer(units[i + j].getInt());
                            }else{
                               System.out.println("Other type "+itemClass);
                               found = true;
                               break;
                            }
                            
                            dynaBean.set(base.pxMapping[k].propertyName,value);
                            found = true;
                            break;
                        }
                    }
                }
                
                // A group with no mapped item is treated as stray, so the scan slides forward by
                // one unit instead of a whole group.
                if(!found){
                    index ++;
                }else{
                    index += itemType.length;
                    collection.add(dynaBean);
                }
            }else
                index ++;
        }
        return collection;
    }
    
    /**
     * Does nothing when base is unset; otherwise rebuilds inquire from the beans.
     */
    public void collectionToSgmp(Collection dynaBeans, DynaBean thisBean){
        if(base == null){
            System.out.println("Null DynaBase found!");
            return;
        }
        Object [] beans = dynaBeans.toArray();
        // The array is sized one group per bean; each bean's units fill its own group.
        inquire = new SgmpInquireDataUnit[beans.length * itemType.length];
        
        for(int i = 0; i < beans.length; i++){
            // n starts at this bean's group and advances only for properties present in the bean,
            // so missing properties leave null slots at the end of the group.
            int n = i * itemType.length;
            for(int j = 0; j < base.pxMapping.length; j++){
                if(base.pxMapping[j].flag < 0){
                    continue;
                }

                String propertyName = base.pxMapping[j].propertyName;
                Object obj = ((DynaBean)beans[i]).get(propertyName);
                if(obj != null){
                    //only add the properties found in this bean
                    inquire[n] = new SgmpInquireDataUnit(
                        base.pxMapping[j].tUnit,
                        base.pxMapping[j].iUnit,
                        base.pxMapping[j].dataType,
                        base.pxMapping[j].length);
                    String obClass = base.pxMapping[j].propertyClass;
                    if( obClass.equals("java.lang.Byte")){
                        inquire[n].setByte(((Byte)obj).byteValue());
                    }else if( obClass.equals("java.lang.Boolean")){
                        // Booleans are stored as a single byte, 1 or 0.
                        inquire[n].setByte(((Boolean)obj).booleanValue()?(byte)1:(byte)0);
                    }else if( obClass.equals("java.lang.String")){
                        inquire[n].setString((String)obj);
                    }else if( obClass.equals("java.lang.Integer")){
                        inquire[n].setInt(((Integer)obj).intValue());
                    }else
                        System.out.println("Unknown property type:"+obClass);
                    // n advances even for an unknown property class, whose unit is left without a
                    // value.
                    n++;
                }
            }
        }
    }
    
    public void createInquireArray(Collection collection){
        if(collection == null){
            inquire = null;
        }else{
            // One slot per item per element; a null collection leaves inquire null.
            inquire = new SgmpInquireDataUnit[collection.size()*dataLength.length];
        }
    }

}
