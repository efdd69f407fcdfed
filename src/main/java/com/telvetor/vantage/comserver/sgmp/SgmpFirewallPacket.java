/*
 * Builds and parses firewall ACL configuration messages for an agent. create reads the ACL bean
 * and pushes each wire unit onto unitList while adding its size to totalSize. The units are custom
 * ports, the ACL head, and each rule head with its address, port and service units. PacketFlit
 * pops them into one byte image and splits it into fragments, each with its own headers and a
 * fragment head. In the other direction, sgmpToDynaBean decodes a get response through
 * initTransferData and convertRules, with direction shared between them as a field. cs_number must
 * be set before a response is decoded, and totalSize is only ever added to, so it matches one
 * create call only on a fresh instance.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.commons.com.info.FirewallSetSubRule;
import com.telvetor.vantage.comserver.commons.com.info.FirewallSetSubService;
import com.telvetor.vantage.comserver.commons.com.info.IpAddressField;
import com.telvetor.vantage.comserver.commons.com.info.PortField;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoBase;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Random;
import java.util.Stack;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;

public class SgmpFirewallPacket extends SgmpPacketBase {

    private static Logger log = Logger.getLogger(SgmpFirewallPacket.class);

    /**
     * Upper bound on one fragment buffer; a full fragment carries 1024 - 70 = 954 bytes of the ACL
     * image.
     */
    private static final short  MAX_FRAG_PACKET_SIZE = 1024;

    /**
     * Bytes each fragment buffer holds beyond its image slice, for the heads and data units
     * written before it; the buffer size is payload plus this.
     */
    private static final short USED_SIZE = 70;


    /**
     * Data units written in fragments after the first, which skip unit 0; EX_UNITS is the count
     * for the first fragment, which includes it.
     */
    private static byte UNITS = 2;
    private static byte EX_UNITS = (byte) (UNITS + 1);

    /**
     * Subtracted from the function id when a decoded message is not a get response.
     */
    private static byte OFFSET = 50;

    /**
     * Byte count of every unit pushed onto unitList; it sizes the image PacketFlit allocates.
     */
    private int totalSize = 0;
    /**
     * Byte size of the custom port block, written into every fragment head.
     */
    private int cs_size = 0;
    private int cs_number = 0;
    /**
     * Set by setDirection or from the ACL head decoded in initTransferData; sgmpToDynaBean adds it
     * to the function id.
     */
    private byte direction = 0;

    /**
     * Last-in first-out, so units are pushed in reverse and pop in wire order: custom ports, ACL
     * head, then for each rule its head, source addresses, destination addresses, ports and
     * services.
     */
    private Stack unitList = new Stack();

    public SgmpFirewallPacket() {
        super();
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }

    /**
     * This or setCSSize must run before initTransferData, which reads exactly this many custom
     * units.
     */
    public void setCSNumber(int number) {
        this.cs_number = number;
    }

    public int getCSNumber() {
        return this.cs_number;
    }

    /**
     * Keeps the byte size and derives the unit count by integer division, so a size of three units
     * plus a few stray bytes still gives 3.
     */
    public void setCSSize(int size) {
        cs_size = size;
        // Will be unit number;
        cs_number = size / SgmpFirewallCustomUnit.LEN;
    }

    /**
     * Builds the outgoing ACL message from data.dynaBean and returns its fragments. It returns
     * null when the packet info class named by info.infoName cannot be created, has no handler, or
     * the handler yields no data units.
     */
    public TransferData create(InfoItem info, DynaData data) {

        SgmpFirewallACLHead firewallACL = null;

        SgmpFirewallACLRuleHead firewallACLRule = null;

        int ruleNum = 0;
        int ruleSize = 0;


        InfoBase infoBase = null;

        try {
            // The class must be in the packetinfo package under info.infoName and have a public
            // no-argument constructor; any failure is logged and gives null.
            infoBase = (InfoBase)Class.forName("com.telvetor.vantage.comserver.sgmp.packetinfo." + info.infoName).newInstance();
        } catch (Exception e) {
            log.error("Error in creating object " + e.toString());
            return null;
        }

        if (infoBase.handler == null) {
            log.error("Error: no handler found.");
            return null;
        }

        dataUnit = infoBase.handler.creatDataArray(data.dynaBean, info.flag);
        if (dataUnit == null) {
            return null;
        }

        setSessionID(data.sessionID);

        sgmpHead = new SgmpHead();
        sgmpHead.setSgid(data.sgid);
        sgmpHead.setSgType(data.sgType);
        // The first fragment carries three data units; PacketFlit lowers the count to UNITS for
        // later fragments.
        sgmpHead.setUnit(EX_UNITS);
        sgmpHead.setDirectionToAgent();
        sgmpHead.setOperationType((byte) 10);
        sgmpHead.setOperationCode((byte) 1);
        sgmpHead.setEncryptMode(encryMode);


        // A missing rule collection leaves ruleNum at 0, so the ACL head announces no rules.
        Collection collection = (Collection)
            data.dynaBean.get("aclRuleGroup");

        Object[] array = null;

        if (collection != null) {
            array = collection.toArray();
        }

        if (array != null) {
            ruleNum = array.length;
            DynaBean dBean = null;

            // Rules are pushed last to first so they pop in collection order, and each rule's
            // units are pushed before its head so the head pops first.
            for (int i = array.length - 1; i >= 0; i--) {
                dBean = (DynaBean)array[i];
                // Bytes of the address, port and service units pushed for this rule; with HEAD_LEN
                // added it becomes the rule size.
                ruleSize = ParseRules(dBean);

                firewallACLRule = new SgmpFirewallACLRuleHead();

                // Each of these bean values must be a non-null object of the cast type, or the
                // cast or unboxing throws.
                firewallACLRule.setAlert(((Boolean)dBean.get(
                                              "alertEn")).booleanValue());
                firewallACLRule.setSpecService(
                    ((Byte)dBean.get("specialServices")).byteValue());
                firewallACLRule.setPermit(((Byte)dBean.get("matchAction")).
                                          byteValue());
                firewallACLRule.setFlag(((Boolean)dBean.get("active")).booleanValue());
                firewallACLRule.setLog(((Byte)dBean.get("logMode")).
                                       byteValue());
                firewallACLRule.setIndex(((Integer)dBean.get("priority")).intValue());
                firewallACLRule.setSize(SgmpFirewallACLRuleHead.HEAD_LEN + ruleSize);

                addInStack(firewallACLRule, SgmpFirewallACLRuleHead.HEAD_LEN);
            }
        }

        firewallACL = new SgmpFirewallACLHead();

        // The direction sent here comes from the bean, not from the direction field.
        firewallACL.setDirection(((Byte)data.dynaBean.get("direction")).byteValue());
        firewallACL.setMaxRuleNum(((Integer)data.dynaBean.get("maxRuleNum")).
                                  intValue());
        firewallACL.setRuleNum(ruleNum);
        firewallACL.setFlag(((Byte)data.dynaBean.get("csLogNoMatchEn")).
                            byteValue());
        firewallACL.setPermit(((Byte)data.dynaBean.get("noMatchAction")).
                              byteValue());
        // totalSize at this point counts every rule head and rule unit pushed so far, so the ACL
        // size covers the whole rule area plus a fixed 64.
        firewallACL.setSize(32 + 32 + totalSize);

        // Pushed after the rules so it pops before them.
        addInStack(firewallACL, firewallACL.getUnitSize());

        collection = (Collection)
                     data.dynaBean.get("customPort");

        SgmpFirewallCustomUnit[] customPorts = null;
        array = null;

        if (collection != null) {
            array = collection.toArray();
        }

        if (array != null) {
            int length = array.length;
            customPorts = new SgmpFirewallCustomUnit[length];

            DynaBean dBean = null;

            for (int i = 0; i < array.length; i++) {
                customPorts[i] = new SgmpFirewallCustomUnit();
                dBean = (DynaBean)array[i];
                customPorts[i].setString((String)dBean.get("name"));
                // Integer values are narrowed to short, so anything above 32767 wraps.
                customPorts[i].setIndex(((Integer)dBean.get("idx")).shortValue());
                customPorts[i].setStartPort(((Integer)dBean.get("startPort")).shortValue());
                customPorts[i].setEndPort(((Integer)dBean.get("endPort")).shortValue());
                customPorts[i].setProtocl(((Byte)dBean.get("protocol")).byteValue());
            }

            // For example, 3 entries give 3 * LEN bytes.
            cs_size = array.length * SgmpFirewallCustomUnit.LEN;
        }

        if (customPorts != null) {
            // Pushed last and in reverse, so the custom ports pop first and open the image in
            // collection order.
            for (int i = customPorts.length - 1; i >= 0; i--) {
                addInStack(customPorts[i], SgmpFirewallCustomUnit.LEN);
            }
        }


        return PacketFlit(data.agentIP);
    }


    /**
     * Every unit must come through here so totalSize matches the bytes PacketFlit writes.
     */
    private void addInStack(Object obj, int objSize) {
        unitList.push(obj);
        totalSize += objSize;
    }

    /**
     * Returns the growth of totalSize across the pushes. Push order is services, ports,
     * destination addresses, source addresses, so after the rule head they pop as source,
     * destination, ports, services.
     */
    private int ParseRules(DynaBean dBean) {

        Object collection = null;
        int oldSize = totalSize;
        int size = 0;

        collection = dBean.get("availableServices");

        if (collection != null) {
            parseService((Collection)collection);
        }

        collection = dBean.get("selectedServices");

        if (collection != null) {
            parsePort((Collection)collection);
        }

        collection = dBean.get("destAddrGroup");

        if (collection != null) {
            // Destination units get this offset as their address type; source units get 0.
            parseAddr((Collection)collection, SgmpFirewallACLUnit.SPT_ACL_RULE_SRC_DEST_OFFSET);
        }

        collection = dBean.get("srcAddrGroup");

        if (collection != null) {
            parseAddr((Collection)collection, (byte) 0);
        }

        size = totalSize - oldSize;
        return size;
    }

    /**
     * One ACL unit per address entry, pushed last to first so entries pop in order. startIp, endIp
     * and subnetMask may each be absent and are then passed as null arrays; addressType must be a
     * non-null Byte.
     */
    private void parseAddr(Collection collection, byte addrType) {
        Object[] prevService;
        DynaBean dBean;

        prevService = collection.toArray();

        for (int i = prevService.length - 1; i >= 0; i--) {
            dBean = (DynaBean)prevService[i];

            Object[] array1 = null;
            Object[] array2 = null;
            Object[] array3 = null;

            Collection col = (Collection)dBean.get("startIp");
            Collection col2 = (Collection)dBean.get("endIp");
            Collection col3 = (Collection)dBean.get("subnetMask");

            if (col != null) {
                array1 = col.toArray();
            }
            if (col2 != null) {
                array2 = col2.toArray();
            }
            if (col3 != null) {
                array3 = col3.toArray();
            }

            SgmpFirewallACLUnit services = new SgmpFirewallACLUnit();

            services.setAddrs(((Byte)dBean.get("addressType")).byteValue(),
                              addrType,
                              array1,
                              array2,
                              array3);
            addInStack(services, services.getSize());
        }
    }

    /**
     * One unit per port entry, pushed in reverse for in-order popping. protocol and portType must
     * be non-null, while missing port lists pass as null.
     */
    private void parsePort(Collection collection) {
        Object[] prevService = collection.toArray();
        DynaBean dBean;

        for (int i = prevService.length - 1; i >= 0; i--) {

            dBean = (DynaBean)prevService[i];

            Object[] array = null;
            Object[] array2 = null;

            Collection col = (Collection)dBean.get("startPort");
            Collection col2 = (Collection)dBean.get("endPort");

            if (col != null) {
                array = col.toArray();
            }
            if (col2 != null) {
                array2 = col2.toArray();
            }

            SgmpFirewallACLUnit services = new SgmpFirewallACLUnit();

            Byte proto = ((Byte)dBean.get("protocol"));
            Byte portType = ((Byte)dBean.get("portType"));

            services.setPorts(proto.byteValue(),
                              portType.byteValue(),
                              array,
                              array2);
            addInStack(services, services.getSize());
        }

    }

    /**
     * Unlike ports and addresses, the whole service collection goes into a single unit.
     */
    private void parseService(Collection collection) {
        SgmpFirewallACLUnit services = new SgmpFirewallACLUnit();
        services.setService(collection.toArray());

        addInStack(services, services.getSize());
    }

    /**
     * Pops every stacked unit into one image of totalSize bytes, which empties unitList. It then
     * splits the image into fragments for ip, each holding the SGMP head, extended head, data
     * units, unit 2 with a per-fragment length, a fragment head and one image slice.
     */
    private TransferData PacketFlit(InetAddress ip) {
        byte[] allData = new byte[totalSize];
        short startPosition = 0;

        while (!unitList.empty()) {
            SgmpDataUnit dataUnit = (SgmpDataUnit)unitList.pop();
            // Each unit returns the bytes it wrote, which moves startPosition to the next unit.
            startPosition += dataUnit.sgmpDataToNet(allData, startPosition);
        }

        // The extra 10 matches the room taken from the first fragment. For example, totalSize 2000
        // gives 2010 / 954 = 2 full fragments and last = 2010 - 1908 = 102. That makes n2 = 3
        // fragments carrying 944, 954 and 102 image bytes, 2000 in total.
        final int number =
            (totalSize + 10) / (MAX_FRAG_PACKET_SIZE - USED_SIZE);
        final int last =
            (totalSize + 10) - (number * (MAX_FRAG_PACKET_SIZE - USED_SIZE));
        // When the image plus 10 is an exact multiple of 954, last is 0 and every fragment is
        // full.
        final int n2 = last > 0 ? (number + 1) : number;

        ((SgmpInquireDataUnit) this.dataUnit[2])._data = null;
        // Offset in allData of the next slice; sent as the fragment offset.
        int position = 0;

        Collection packets = new Vector();
        // The same value goes into every fragment of this message.
        final int random = Math.abs(new Random().nextInt());

        for (int i = 0; i < n2; i++) {

            short dataLength;
            if ((i == n2 - 1) && (last > 0)) {
                dataLength = (short) last;
            } else {
                dataLength = MAX_FRAG_PACKET_SIZE - USED_SIZE;
            }

            // The buffer size is taken before the first fragment's 10-byte cut, so the first
            // buffer keeps full size while carrying 10 fewer image bytes.
            int temp = (dataLength + USED_SIZE);
            int start;
            if (i == 0) {
                start = 0;
                // The first fragment also carries data unit 0; leave room for it.
                dataLength -= 10;
            } else {

                // Later fragments start at unit 1, skipping unit 0, and announce UNITS in the
                // head.
                start = 1;
                if (this.sgmpHead.getUnitNumber() != UNITS) {
                    this.sgmpHead.setUnit(UNITS);
                }
            }

            byte[] data = new byte[temp];

            this.sgmpHead.sgmpDataToNet(data);
            // The SGMP head occupies the first 16 bytes.
            startPosition = SgmpHead.HEAD_LEN;
            startPosition += this.sgmpExHead.sgmpDataToNet(data, startPosition);
            // Writes units start to UNITS - 1; unit 2 is written separately after its length is
            // set.
            for (int j = start; j < UNITS; j++) {
                startPosition += this.dataUnit[j].sgmpDataToNet(data, startPosition);
            }

            ((SgmpInquireDataUnit) this.dataUnit[SgmpFirewallPacket.EX_UNITS - 1]).setLength(
                dataLength + 20);

            // Unit 2 goes last among the data units, carrying this fragment's payload length plus
            // 20.
            startPosition +=
                this.dataUnit[SgmpFirewallPacket.EX_UNITS -
                1].sgmpDataToNet(data, startPosition);
            // Describes this slice: 1-based packet number, its offset and length in the image, the
            // image's total size, the custom block size and the shared random value.
            SgmpFirewallFragHead head = new SgmpFirewallFragHead();

            head.setRandom(random);
            head.setPacketSize(dataLength);
            head.setCustomSize(cs_size);
            head.setPacketNo((short) (i + 1));
            head.setOffset(position);
            head.setTotalSize(totalSize);

            int len = head.sgmpDataToNet(data, startPosition);
            startPosition += len;

            // The slice goes right after the fragment head, filling the rest of the buffer.
            System.arraycopy(allData,
                    position,
                    data,
                    startPosition,
                    dataLength);

            position += dataLength;
            // The checksum is computed last, after every byte of the fragment is written.
            setCheckSum(data, data.length);
            ComData pData = new ComData(data, (short) data.length, ip);
            packets.add(pData);
        }

        TransferData dataUnits = new TransferData(TransferData.TO_AGENT, packets.toArray());

        return dataUnits;
    }

    /**
     * Decodes the payload of data unit 0 into dBean: cs_number custom port units, then the ACL
     * head, then each rule head followed by its data. Always returns 0.
     */
    public byte initTransferData(DynaBean dBean, InfoBase ib) {

        SgmpInquireDataUnit sgmpDataUnit =
            (SgmpInquireDataUnit) this.dataUnit[0];

        short start = 0;
        short unitAddrs = 0;
        Collection collection = new Vector();
        log.debug("Parsing firewall ACL message with length " + sgmpDataUnit._data.length);

        // How many custom units are read comes from cs_number alone; start ends where the ACL head
        // begins.
        for (int i = 0; i < cs_number; i++) {
            SgmpFirewallCustomUnit customUnit = new SgmpFirewallCustomUnit();
            start += customUnit.sgmpDataToHost(sgmpDataUnit._data, start);

            DynaBean fwCs = new FirewallSetSubService().getInstance();

            fwCs.set("idx", new Integer(customUnit.getIndex()));
            fwCs.set("name", customUnit.getString());
            fwCs.set("startPort",
                     new Integer(IntNum.get_int_32((short) 0,
                                                   customUnit.getStartPort())));
            fwCs.set("endPort",
                     new Integer(IntNum.get_int_32((short) 0,
                                                   customUnit.getEndPort())));
            fwCs.set("protocol", new Byte(customUnit.getProtocol()));

            collection.add(fwCs);
            log.debug("Finish paring custom port: " + customUnit.getString());
        }

        dBean.set("customPort", collection);

        SgmpFirewallACLHead acl = null;
        SgmpFirewallACLRuleHead aclRule = null;

        acl = new SgmpFirewallACLHead();
        unitAddrs = start;
        unitAddrs += acl.sgmpDataToHost(sgmpDataUnit._data, unitAddrs);

        // Kept in the field so sgmpToDynaBean can add it to the function id.
        direction = acl.getDirection();
        dBean.set("direction", new Byte(direction));
        dBean.set("csLogNoMatchEn", new Byte(acl.getFlag()));
        dBean.set("noMatchAction", new Byte(acl.getPermit()));
        dBean.set("maxRuleNum", new Integer(acl.getMaxRuleNum()));

        // Rules are read while both the head and its declared data fit in the buffer; at the first
        // one that does not, parsing stops and the rules read so far are kept.
        int ruleNum = acl.getRuleNum();
        collection = new Vector();

        DynaBean fwaclRule =null;

        log.debug("Begin paring rule info: " + ruleNum);

        for (int i = 0; i < ruleNum; i++) {
            // A negative offset means the short offset wrapped past 32767.
            if (unitAddrs < 0 || sgmpDataUnit._data.length - unitAddrs < SgmpFirewallACLRuleHead.HEAD_LEN) {
                log.error("Firewall ACL message too short for rule " + i);
                break;
            }
            fwaclRule = new FirewallSetSubRule().getInstance();
            aclRule = new SgmpFirewallACLRuleHead();
            unitAddrs += aclRule.sgmpDataToHost(sgmpDataUnit._data, unitAddrs);

            // A head declaring a size below HEAD_LEN, or larger than the bytes left, ends parsing.
            int ruleDataLength = aclRule.getSize() - SgmpFirewallACLRuleHead.HEAD_LEN;
            if (ruleDataLength < 0 || unitAddrs < 0
                    || ruleDataLength > sgmpDataUnit._data.length - unitAddrs) {
                log.error("Invalid size " + aclRule.getSize() + " for rule " + i);
                break;
            }

            fwaclRule.set("direction", new Byte(acl.getDirection()));
            fwaclRule.set("priority", new Integer(aclRule.getIndex()));
            fwaclRule.set("active", new Boolean(aclRule.getFlag()));
            fwaclRule.set("matchAction",
                          new Byte(aclRule.getPermit()));
            fwaclRule.set("logMode", new Byte(aclRule.getLog()));
            fwaclRule.set("alertEn", new Boolean(aclRule.getAlert()));
            fwaclRule.set("specialServices", new Byte(aclRule.getSpecService()));

            // The rule's data is copied so convertRules sees offsets from 0 and stops at the end
            // of this rule.
            byte[] data1 = new byte[ruleDataLength];
            System.arraycopy(sgmpDataUnit._data, unitAddrs, data1, 0, data1.length);

            log.debug("Parsing rule " + i);
            unitAddrs += this.convertRules(fwaclRule, data1);
            log.debug("Finished parsing rule " + i);
            collection.add(fwaclRule);
        }

        dBean.set("aclRuleGroup", collection);
        return 0;
    }

    /**
     * Walks the ACL units in data, sorting each by its unit flag into source addresses,
     * destination addresses, ports or services. It then stores the four collections in dBean and
     * returns the bytes consumed; unknown flags are logged and skipped.
     */
    private short convertRules(DynaBean dBean, byte[] data) {

        short unitAddrs;
        DynaBean addrField;
        DynaBean portField;

        Collection addrCollection = new Vector();
        Collection desColl = new Vector();
        Collection portCollection = new Vector();
        Collection proCollection = new Vector();

        unitAddrs = 0;
        byte type;
        SgmpFirewallACLUnit rule = null;

        // Each step advances by the size the unit reports reading.
        while (unitAddrs < data.length) {
            rule = new SgmpFirewallACLUnit();
            unitAddrs += rule.sgmpDataToHost(data, unitAddrs);
            addrField = new IpAddressField().getInstance();
            portField = new PortField().getInstance();

            type = rule.getUnitFlag();

            switch (type) {
            // single source / destination address
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_SINGLE_SRC_ADDR:
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_SINGLE_DEST_ADDR:
                addrField.set("addressType", new Byte(SgmpFirewallACLUnit.ADDR_SINGLE));
                addrField.set("startIp", rule.getAddrs(4, 4));

                if (type == SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_SINGLE_SRC_ADDR) {
                    addrCollection.add(addrField);
                    log.debug("Single src addrs.");
                } else {
                    desColl.add(addrField);
                    log.debug("Single dest addrs.");
                }
                break;

            // address with subnet mask
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_NETMASK_SRC_ADDR:
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_NETMASK_DEST_ADDR:
                addrField.set("addressType", new Byte(SgmpFirewallACLUnit.ADDR_SUBNET));
                addrField.set("startIp", rule.getAddrs(4 + 4,4 + 4));
                addrField.set("subnetMask", rule.getAddrs(4 + 8,4 + 4));

                if (type == SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_NETMASK_SRC_ADDR) {
                    addrCollection.add(addrField);
                    log.debug("Single mask src addrs.");
                } else {
                    desColl.add(addrField);
                    log.debug("Single mask src addrs.");
                }
                break;

            // address range
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_RANGE_SRC_ADDR:
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_RANGE_DEST_ADDR:
                addrField.set("addressType", new Byte(SgmpFirewallACLUnit.ADDR_RANGE));
                addrField.set("startIp", rule.getAddrs(4, 4 + 4));
                addrField.set("endIp", rule.getAddrs(4 + 4, 4 + 4));


                if (type == SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_RANGE_SRC_ADDR) {
                    addrCollection.add(addrField);
                    log.debug("Range mask src addrs.");
                } else {
                    desColl.add(addrField);
                    log.debug("Range src addrs.");
                }
                break;

        // any address
        case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_ANY_SRC_ADDR:
        case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_ANY_DEST_ADDR:
                // Any-address fields carry only the address type, no IP values.
                addrField.set("addressType", new Byte(SgmpFirewallACLUnit.ADDR_ANY));

                if (type == SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_ANY_SRC_ADDR) {
                    addrCollection.add(addrField);
                    log.debug("Any src addrs.");
                } else {
                    desColl.add(addrField);
                    log.debug("Any src addrs.");
                }
                break;

            // single port
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_TCP_SINGLE_SRC_PORT:
            // Source and destination port units all go to the one selectedServices list, and the
            // field records no side.
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_UDP_SINGLE_SRC_PORT:
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_TCP_SINGLE_DEST_PORT:
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_UDP_SINGLE_DEST_PORT:


                portField.set("portType", new Byte(SgmpFirewallACLUnit.PORT_SINGLE));
                portField.set("protocol", new Byte(getProtocol(type)));
                portField.set("startPort", rule.getPorts(2,2));
                portCollection.add(portField);
                log.debug("Single src ports " + getProtocol( type ));

                break;
            // port range
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_TCP_RANGE_SRC_PORT:
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_UDP_RANGE_SRC_PORT:
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_TCP_RANGE_DEST_PORT:
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_UDP_RANGE_DEST_PORT:


                portField.set("portType", new Byte(SgmpFirewallACLUnit.PORT_RANGE));
                portField.set("protocol", new Byte(getProtocol( type )));
                portField.set("startPort", rule.getPorts( 4,4));
                portField.set("endPort", rule.getPorts( 6,4 ));
                portCollection.add(portField);
                log.debug("Range src ports " + getProtocol( type ));
                break;
            // any port
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_TCP_ANY_DEST_PORT:
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_UDP_ANY_DEST_PORT:
                portField.set("portType", new Byte(SgmpFirewallACLUnit.PORT_ANY));
                portField.set("protocol", new Byte(getProtocol( type )));
                portCollection.add(portField);
                log.debug("Any port " + getProtocol(type));

                break;
            // These flags produce no field, though the unit is still consumed.
            case 9:
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_TCP_ANY_SRC_PORT:
            case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_UDP_ANY_SRC_PORT:

                log.debug("Ignored units " + type);
                break;
        // custom services
        case 110:
        case SgmpFirewallACLUnit.SPT_ACL_FLD_RULE_SERVICE:
                // Replaces the collection rather than adding to it, so with several service units
                // only the last one's names remain.
                proCollection = rule.getSerName();

                log.debug("Custom ports.");
                break;

            default:
                log.error("Error!Unknown acl type:" + rule.getUnitFlag());
                break;
            }
        }

        dBean.set("availableServices", proCollection);
        dBean.set("srcAddrGroup", addrCollection);
        dBean.set("destAddrGroup", desColl);
        dBean.set("selectedServices", portCollection);
        return unitAddrs;
    }

    /**
     * Picks the protocol from the last decimal digit of the flag: remainder 0 to 2 means TCP,
     * anything else UDP. For example, 12 gives 2 and TCP, 15 gives 5 and UDP, and a negative flag
     * gives a negative remainder and so TCP.
     */
    private byte getProtocol(byte b) {

        int i = b % 10;
        return (i < 3) ? SgmpFirewallACLUnit.PORT_TCP : SgmpFirewallACLUnit.PORT_UDP;
    }

    /**
     * Turns a received message into a DynaData addressed TO_GOALIE. A get response has its payload
     * decoded and keys on functionId + direction; any other message only gets direction set and
     * keys on functionId - OFFSET + direction. For example, functionId 60 and direction 1 give 61
     * or 11.
     */
    public TransferData sgmpToDynaBean(InfoItem info) {

        log.debug("Firewall sgmp to dynaBean started.");

        if (!initInfoBase(info)) {
            return null;
        }

        int type = info.functionId;

        DynaBean dBean = infoBase.getDynaBean();

        DynaData dynaData;

        // Op code 3 marks the message as a get.
        boolean isGet = sgmpHead.getOpCode() == 3;

        if (sgmpHead.isResponsGet() == true) {

            log.debug("Collecting the response get message.");
            this.initTransferData(dBean, infoBase);
            log.debug("Direction is " + direction);

            dynaData = new DynaData(
                sgmpHead.getSgid(),
                this.agentIP,
                sgmpHead.getSgType(),
                isGet,
                type + direction,
                dBean, sgmpExHead.getSessionID());

        } else {
            log.debug("Direction is " + direction);

            // direction holds whatever setDirection or an earlier decode left, 0 on a fresh
            // instance.
            dBean.set("direction", new Byte(direction));

            dynaData = new DynaData(
                sgmpHead.getSgid(),
                this.agentIP,
                sgmpHead.getSgType(),
                isGet,
                (type-OFFSET) +direction,
                dBean, sgmpExHead.getSessionID());
        }

        log.debug("Firewall sgmp to dynaBean completed.");

        TransferData result = new TransferData(TransferData.TO_GOALIE, dynaData);
        return result;
    }
}
