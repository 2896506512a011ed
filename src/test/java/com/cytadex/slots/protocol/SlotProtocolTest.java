/*
 * Feeds text messages to SlotProtocol.ProcessIncomingMessage and checks which ServerResponse
 * constant comes back. TYPE picks the constant in either letter case. RESULT sets its success
 * flag, and well-formed KEY=VALUE lines fill its message map. The constants are shared enum
 * values, so what one parse leaves on a constant is still there for the next parse.
 */
package com.cytadex.slots.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cytadex.slots.entities.ProtocolMessage;
import com.cytadex.slots.entities.ServerResponse;

import org.junit.Test;

public class SlotProtocolTest {

    private final SlotProtocol protocol = new SlotProtocol();

    private ServerResponse parse(String text) {
        return protocol.ProcessIncomingMessage(new ProtocolMessage(text));
    }

    @Test
    public void successNamesItsTypeAndCarriesTheWellFormedLines() {
        ServerResponse sr = parse("TYPE=spin\nRESULT=success\nBALANCE=90.5\nNOPAIR\nPAIR=a=b\nEMPTY=\n");
        assertSame(ServerResponse.SPIN, sr);
        assertTrue(sr.isSuccess());
        assertEquals("90.5", sr.getMessage().get("BALANCE"));
        // Of the six lines only three reach the map, and NOPAIR, having no '=', cannot be one of
        // them.
        assertEquals(3, sr.getMessage().size());
        // A TYPE with no matching constant gives UNKNOWN, even with RESULT=SUCCESS.
        assertSame(ServerResponse.UNKNOWN, parse("TYPE=NEWS\nRESULT=SUCCESS\n"));
    }

    @Test
    public void failureIsFailedWithOrWithoutANumericCodeUntilTheNextSuccess() {
        // A numeric, a non-numeric and a missing CODE must each leave the response failed, and a
        // non-numeric code must not throw.
        for (String code : new String[]{"CODE=3\n", "CODE=x\n", ""}) {
            ServerResponse sr = parse("TYPE=DEPOSIT\nRESULT=FAIL\n" + code + "DESC=Too early\n");
            assertSame(ServerResponse.DEPOSIT, sr);
            assertFalse(sr.isSuccess());
            assertEquals("Too early", sr.getMessage().get("DESC"));
        }
        // The enum constant is shared: a later success must clear the failure.
        assertTrue(parse("TYPE=DEPOSIT\nRESULT=SUCCESS\n").isSuccess());
    }

    @Test
    public void withoutTypeOrResultItIsUnknownAndKeepsNoFields() {
        // Cleared first, so a map left on UNKNOWN by an earlier parse cannot hide whether these
        // parses store one.
        ServerResponse.UNKNOWN.setMessage(null);
        // No RESULT, no TYPE, and empty text.
        for (String text : new String[]{"RESULT=SUCCESS\nBALANCE=5\n", "TYPE=SPIN\nBALANCE=5\n", ""}) {
            assertSame(ServerResponse.UNKNOWN, parse(text));
            assertNull(ServerResponse.UNKNOWN.getMessage());
        }
    }
}
