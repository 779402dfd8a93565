/*
 * Translates between server-name strings and the four-valued Domain enum used by the protobuf
 * messages, in both directions. getDomain and domainDesc read the same four constants, so a string
 * accepted by one comes back unchanged from the other. Both methods throw IllegalArgumentException
 * for null or unmapped input.
 */
package com.pingan.core.im.parser.convert;

import com.pingan.core.im.parser.protobuf.common.Domain;

public class DomainUtil {

    private static final String CRM_PINGAN_COM_CN = "crm.im.example";
    private static final String CONFERENCE_PINGAN_COM_CN = "conference.im.example";
    private static final String PUBLICSERVICE_PINGAN_COM_CN = "publicservice.im.example";
    private static final String PINGAN_COM_CN = "im.example";

    /**
     * pb协议将域名改为了枚举<br/>
     * 域名分为如下4种：MAIN、PUBLIC、GROUP、CRM<br/>
     */
    public static Domain getDomain(String domain) {
        if (domain == null) {
            throw new IllegalArgumentException("jid is null");
        }

        // Matching uses equals, so it is exact and case-sensitive; any other spelling or case
        // falls through to the final throw.
        if (PINGAN_COM_CN.equals(domain)) {
            return Domain.MAIN;
        }

        if (PUBLICSERVICE_PINGAN_COM_CN.equals(domain)) {
            return Domain.PUBLIC;
        }

        if (CONFERENCE_PINGAN_COM_CN.equals(domain)) {
            return Domain.GROUP;
        }

        if (CRM_PINGAN_COM_CN.equals(domain)) {
            return Domain.CRM;
        }

        throw new IllegalArgumentException("unknown domain, " + domain);
    }

    /**
     * Inverse of getDomain: Domain.GROUP, for example, yields the same constant that getDomain
     * maps to GROUP.
     */
    public static String domainDesc(Domain domain) {
        if (domain == null) {
            throw new IllegalArgumentException("domain is null");
        }
        switch (domain) {
            case MAIN:
                return PINGAN_COM_CN;
            case PUBLIC:
                return PUBLICSERVICE_PINGAN_COM_CN;
            case GROUP:
                return CONFERENCE_PINGAN_COM_CN;
            case CRM:
                return CRM_PINGAN_COM_CN;
        }

        // Reached for any Domain constant outside the four cases; since the switch has no default,
        // this throw also gives the method a result on every path.
        throw new IllegalArgumentException("unknown domain, " + domain);
    }
}
