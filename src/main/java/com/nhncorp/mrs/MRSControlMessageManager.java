package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.controlvo.BaseControlVO;
import com.nhncorp.mrs.controlvo.ConnectVO;
import com.nhncorp.mrs.controlvo.ControlObject;
import com.nhncorp.mrs.controlvo.DisconnectVO;
import com.nhncorp.mrs.controlvo.EchoReqVO;
import com.nhncorp.mrs.controlvo.EchoResVO;
import com.nhncorp.mrs.controlvo.HelloVO;
import com.nhncorp.mrs.controlvo.QueryRoutingReqVO;
import com.nhncorp.mrs.controlvo.QueryRoutingResVO;
import com.nhncorp.mrs.controlvo.RedirectVO;
import com.nhncorp.mrs.controlvo.TraceRouteReqVO;
import com.nhncorp.mrs.controlvo.TraceRouteResVO;
import com.nhncorp.mrs.controlvo.UpdateVO;
import com.nhncorp.mrs.message.ControlMessage;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds the control messages an MRSEnvironment sends to its MRS server and identifies the ones
 * it receives. Address lists come from the environment's AddressTable.
 */
class MRSControlMessageManager {
    private static final Log log = LogFactory.getLog(MRSControlMessageManager.class);

    private final AddressTable addressTable;

    MRSControlMessageManager(AddressTable addressTable) {
        this.addressTable = addressTable;
    }

    /**
     * Every control message body is the XDR bytes of its value object.
     */
    private static ControlMessage toMessage(ControlObject vo) {
        return ControlMessage.createInstance(vo.getBytesAsXDRFormat());
    }

    /**
     * returns the control object of a received control message, or null when the message is not
     * one the client handles or cannot be read
     */
    ControlObject identify(ControlMessage message) {
        // Only RuntimeException is caught, and it is logged rather than thrown, so one unreadable
        // message does not throw into the caller.
        try {
            return BaseControlVO.transformToControlVo(message.getBody());
        } catch (RuntimeException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot identify control message; " + e);
            }
            return null;
        }
    }

    ControlMessage makeRequestConnect() {
        // A new empty map on each call, so no state is shared between CONNECT requests.
        return toMessage(new ConnectVO(new HashMap<Short, Long>()));
    }

    /** UPDATE(REGISTER) of every address held, or null when there is none */
    ControlMessage makeUpdateForReconnect() {
        // The full list of held addresses, not only changes since the last report.
        List<Address> addresses = this.addressTable.getRepresentAddressToReport();
        if (addresses.isEmpty()) {
            return null;
        }
        return toMessage(new UpdateVO(UpdateVO.UPDATEOPERATION.REGISTER, addresses));
    }

    /**
     * UPDATE(REGISTER) of the addresses added since the last report (isNew) or UPDATE(UNREGISTER)
     * of the ones removed; null when there is nothing to report
     */
    ControlMessage makeUpdate(boolean isNew) {
        // The list chosen decides the operation: added addresses are registered, removed ones
        // unregistered. The two never mix in one message.
        List<Address> addresses = isNew ? this.addressTable.getAddressForNewUpdate()
                : this.addressTable.getAddressForDeleteUpdate();
        // Null tells the caller there is nothing to send; an empty UPDATE is never built.
        if (addresses.isEmpty()) {
            return null;
        }
        return toMessage(new UpdateVO(isNew ? UpdateVO.UPDATEOPERATION.REGISTER
                : UpdateVO.UPDATEOPERATION.UNREGISTER, addresses));
    }

    ControlMessage makeHello() {
        // Unlike the UPDATE builders, HELLO is built even when the address list is empty.
        return toMessage(new HelloVO(this.addressTable.getRepresentAddressToReport()));
    }

    ControlMessage makeEchoResponse(EchoReqVO request) {
        // The response carries the request's id so the two can be matched.
        return toMessage(new EchoResVO(request.getId()));
    }

    ControlMessage makeQueryAnswerMessage(QueryRoutingReqVO request) {
        // Answers with every unicast address and the group map as held at this moment.
        return toMessage(new QueryRoutingResVO(request.getId(), this.addressTable.getAllUnicastAddress(),
                this.addressTable.getGroupAddressMap()));
    }

    ControlMessage makeRedirectResponseMessage(BaseControlVO.ErrorCode errorCode) {
        return toMessage(new RedirectVO(errorCode));
    }

    ControlMessage makeTraceRouteMessage(TraceRouteReqVO request) {
        return toMessage(new TraceRouteResVO(request));
    }

    ControlMessage makeDisconnectMessage() {
        // ERROR_NONE with a fixed "shutdown" reason marks an ordinary disconnect.
        return toMessage(new DisconnectVO(BaseControlVO.ErrorCode.ERROR_NONE, "shutdown"));
    }
}
