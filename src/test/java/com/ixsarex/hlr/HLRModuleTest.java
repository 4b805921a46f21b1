/*
 * Drives the HLRModule facade end to end against a fresh HlrNeStandIn per test, so a modify stored
 * by one test never reaches another. The module is initialized with "fr", and the tests compare
 * exception messages with the English texts as well as returned values. connect initializes the
 * singleton module and keeps its facade, and close destroys it after each test. The range and
 * assertFails helpers build uid ranges and check a thrown exception's message.
 */
package com.ixsarex.hlr;

import com.ixsarex.hlr.facade.HlrFacade;
import com.ixsarex.hlr.model.ServiceDescTemplet;
import com.ixsarex.hlr.stub.HlrNeStandIn;
import com.ixsarex.shlr.model.user.BatchUserSearchCondition;
import com.ixsarex.shlr.model.user.BatchUserSearchResult;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

/**
 * The jobs through HLRModule, against a fresh HLR NE stand-in of stubs/ for each test.
 * The language "fr" is registered, which falls back to en.
 */
public class HLRModuleTest {

    private HlrFacade facade;

    @Before
    public void connect() throws Exception {
        // Port 0 lets the system choose a free port; start serves on a daemon thread, and getPort
        // reports that port to initialize.
        HlrNeStandIn ne = new HlrNeStandIn(0).start();
        HLRModule.getInstance().initialize("127.0.0.1", ne.getPort(), "fr");
        facade = HLRModule.getInstance().getHlrFacade();
    }

    @After
    public void close() throws Exception {
        // HLRModule is a singleton, so each test destroys it here before the next connect
        // initializes it again.
        HLRModule.getInstance().destroy();
    }

    @Test
    public void connectingToNothingThrowsLocalizedTextAndStillBuildsFacade() throws Exception {
        // Binding port 0 and then closing the socket gives a port with no listener, so initialize
        // cannot connect.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // initialize must throw the localized connect-failure text and still leave a new facade in
        // place of the one built by connect.
        assertFails("Cannot connect to the HLR", () -> HLRModule.getInstance().initialize("127.0.0.1", port, "fr"));
        assertNotNull(HLRModule.getInstance().getHlrFacade());
        assertNotSame(facade, HLRModule.getInstance().getHlrFacade());
    }

    @Test
    public void errorMessagesFollowResultCodes() {
        // Code 1 is the no-such-user result; 200 and -1 both fall outside the mapped codes and
        // give the generic text.
        assertEquals("No such user", HLRConfig.getErrorMessageBy(1));
        assertEquals("The user is not a data-service user", HLRConfig.getErrorMessageBy(1001));
        assertEquals("Unknown error", HLRConfig.getErrorMessageBy(200));
        assertEquals("Unknown error", HLRConfig.getErrorMessageBy(-1));
    }

    @Test
    public void templetListIsSortedByIdWithEveryField() throws Exception {
        List<ServiceDescTemplet> templets = facade.queryServiceDescTempletList();
        List<Integer> ids = new ArrayList<>();
        templets.forEach(templet -> ids.add(templet.getId()));
        assertEquals(List.of(3, 5, 7, 9), ids);
        // Index 2 of the sorted list is id 7, so the seven ints are that templet's values.
        ServiceDescTemplet silver = templets.get(2);
        assertEquals("Silver", silver.getName());
        assertTrue(silver.isOpenMinKeepBandWidth());
        assertArrayEquals(new int[] {2, 2048, 512, 8192, 1024, 256, 512}, new int[] {silver.getUserClass(),
                silver.getUpMaxBandWidth(), silver.getUpMinBandWidth(), silver.getDownMaxBandWidth(),
                silver.getDownMinBandWidth(), silver.getUpMinKeepBandWidth(), silver.getDownMinKeepBandWidth()});
    }

    @Test
    public void templetMapKeepsLowestIdPerUserClass() throws Exception {
        Map<Integer, ServiceDescTemplet> map = facade.queryServiceDescTempletMap();
        // The four templets share two user classes, and each class maps to its smallest id: class
        // 1 to 5, class 2 to 3 rather than 7.
        assertEquals(2, map.size());
        assertEquals(5, map.get(1).getId());
        assertEquals(3, map.get(2).getId());
    }

    @Test
    public void templetOfDataUser() throws Exception {
        // User 33095504 holds sdIndex 7, which is Silver.
        assertEquals("Silver", facade.queryServiceDescTempletByUid("33095504").getName());
    }

    @Test
    public void unknownAndVoiceOnlyUsersGiveLocalizedMessages() {
        // 33095599 is unknown, so the search answers result 1; 33095506 exists but lacks the data
        // bit of field 1110.
        assertFails("No such user", () -> facade.queryServiceDescTempletByUid("33095599"));
        assertFails("The user is not a data-service user", () -> facade.queryServiceDescTempletByUid("33095506"));
        assertFails("The user is not a data-service user", () -> facade.modifyUserClass("33095506", 1));
    }

    @Test
    public void modifyUserClassStoresLowestTempletOfThatClass() throws Exception {
        // The lowest templet of class 1 is 5, so 5 becomes the stored sdIndex.
        facade.modifyUserClass("33095504", 1);
        assertEquals(5, facade.queryServiceDescTempletByUid("33095504").getId());
    }

    @Test
    public void modifyUserSdIndexIsStoredAndAnUnknownTempletRefused() throws Exception {
        facade.modifyUserSdIndex("33095505", 9);
        assertEquals(9, facade.queryServiceDescTempletByUid("33095505").getId());
        // 42 is not a templet id, so the modify is refused, and the read that follows checks that
        // 9 is still stored.
        assertFails("No such service description templet", () -> facade.modifyUserSdIndex("33095505", 42));
        assertEquals(9, facade.queryServiceDescTempletByUid("33095505").getId());
    }

    @Test
    public void batchSearchFindsDataUsersOfRangeInUidOrder() throws Exception {
        List<String> found = new ArrayList<>();
        // Of the five uids from 03 to 07, only 04 and 05 are data users. The other three are left
        // out, and hits keep the loop's ascending uid order.
        for (BatchUserSearchResult user : facade.queryUsersBy(range("33095503", "33095507"))) {
            found.add(user.getUid() + "=" + user.getSdIndex());
        }
        assertEquals(List.of("33095504=7", "33095505=3"), found);
    }

    @Test
    public void batchSearchRefusesReversedOrNonDigitRange() {
        String invalid = "Invalid user search condition: start and end uid must be digit strings of the same length, start not after end";
        // A reversed range fails the compareTo check and "3309550a" fails the digit pattern; both
        // raise erroArray1002 before any query is sent.
        assertFails(invalid, () -> facade.queryUsersBy(range("33095507", "33095503")));
        assertFails(invalid, () -> facade.queryUsersBy(range("3309550a", "33095507")));
    }

    @Test
    public void callsAfterDestroyFailWithLocalizedMessage() throws Exception {
        // The facade kept from connect must fail with the link-closed text, and close then
        // destroys a second time, which must not throw.
        HLRModule.getInstance().destroy();
        assertFails("The link to the HLR is not open", () -> facade.queryServiceDescTempletByUid("33095504"));
        assertFails("The link to the HLR is not open", () -> facade.queryUsersBy(range("33095504", "33095504")));
    }

    /**
     * Leaves the uids unchecked; validation happens inside the search.
     */
    private static BatchUserSearchCondition range(String startUid, String endUid) {
        BatchUserSearchCondition condition = new BatchUserSearchCondition();
        condition.setStartUid(startUid);
        condition.setEndUid(endUid);
        return condition;
    }

    private static void assertFails(String message, ThrowingRunnable call) {
        // Any Exception type passes, so the check rests on the localized message alone.
        assertEquals(message, assertThrows(Exception.class, call).getMessage());
    }
}
