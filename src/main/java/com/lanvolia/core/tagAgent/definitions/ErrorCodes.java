/*
 * Defines the numeric status codes that tag-agent components report, and maps a received integer
 * back to a named constant. Most constants compute their code during class initialisation: the
 * owning component's number is shifted left by 7 bits and ORed with a small per-component index,
 * so the low 7 bits hold the index and the higher bits name the component. A few also OR in bit 14
 * or the mask 0xffff8000, and a small set uses fixed literals. GetValue turns an integer into a
 * constant by scanning values() in declaration order with Compare, and falls back to UNKNOWN when
 * nothing matches.
 */
package com.lanvolia.core.tagAgent.definitions;

import java.io.Serializable;

/**
 * Java serialises enum constants by name, not by numVal. Renaming a constant therefore changes its
 * serialised form, while changing its code does not.
 */
public enum ErrorCodes implements Serializable {

    /**
     * Value 0 carries no component bits. GetValue(0) returns this constant because it is declared
     * first and the scan stops at the first match.
     */
    SUCCESS(0),
    /**
     * Shift binds tighter than OR, so each entry is (component << 7) | index. The shift clears the
     * low 7 bits, so any index up to 0x7f fits without touching the component bits. A component
     * number of 3 gives 3 << 7 = 384, and | 1 yields 385.
     */
    ACC_ERROR_INITIALIZED_BEFORE(Components.ACC.getNumVal() << 7 | 1),
    ACC_ERROR_NOT_INITIALIZED(Components.ACC.getNumVal() << 7 | 2),
    ACC_ERROR_NOT_ENOUGH_DEVICE(Components.ACC.getNumVal() << 7 | 3),
    ACC_ERROR_COM_OPEN_FAILED(Components.ACC.getNumVal() << 7 | 4),
    ACC_ERROR_DEVICE_NOT_PRESENT(Components.ACC.getNumVal() << 7 | 5),
    ACC_ERROR_INVALID_PARAMETER(Components.ACC.getNumVal() << 7 | 6),
    ACC_ERROR_SET_CALLBACK_FAILED(Components.ACC.getNumVal() << 7 | 7),
    ACC_ERROR_CLEAR_CALLBACK_FAILED(Components.ACC.getNumVal() << 7 | 8),
    ACC_ERROR_DEVICE_IS_ACTIVE(Components.ACC.getNumVal() << 7 | 9),

    /**
     * NFC orders its indices differently from ACC: NOT_INITIALIZED is 1 here but 2 under ACC. An
     * index alone does not identify a condition across components; only the full integer does.
     */
    NFC_ERROR_NOT_INITIALIZED(Components.NFC.getNumVal() << 7 | 1),
    NFC_ERROR_INITIALIZED_BEFORE(Components.NFC.getNumVal() << 7 | 2),
    NFC_ERROR_INVALID_PARAMETER(Components.NFC.getNumVal() << 7 | 3),
    NFC_ERROR_NOT_ENOUGH_DEVICE(Components.NFC.getNumVal() << 7 | 4),
    NFC_ERROR_DEVICE_OPENED_BEFORE(Components.NFC.getNumVal() << 7 | 5),
    NFC_ERROR_DEVICE_NOT_EXISTS(Components.NFC.getNumVal() << 7 | 6),
    NFC_ERROR_CALLBACK_SET_FAILED(Components.NFC.getNumVal() << 7 | 7),
    NFC_ERROR_IN_RF_FIELD(Components.NFC.getNumVal() << 7 | 8),

    /**
     * BLINK, like every shifted group, restarts its indices at the same small numbers. Keeping
     * codes distinct relies on each component supplying a different number.
     */
    BLINK_ERROR_INITIALIZED_BEFORE(Components.BLINK.getNumVal() << 7 | 1),
    BLINK_ERROR_NOT_INITIALIZED(Components.BLINK.getNumVal() << 7 | 2),
    BLINK_ERROR_NOT_ENOUGH_DEVICE(Components.BLINK.getNumVal() << 7 | 3),
    BLINK_ERROR_TIMER_OPEN_FAILED(Components.BLINK.getNumVal() << 7 | 4),

    CAP_ERROR_INITIALIZED_BEFORE(Components.CAPTURE.getNumVal() << 7 | 1),
    CAP_ERROR_NOT_INITIALIZED(Components.CAPTURE.getNumVal() << 7 | 2),
    CAP_ERROR_NOT_ENOUGH_DEVICE(Components.CAPTURE.getNumVal() << 7 | 3),
    CAP_ERROR_DEVICE_OPENED_BEFORE(Components.CAPTURE.getNumVal() << 7 | 4),
    CAP_ERROR_TIMER_REQUEST_FAILED(Components.CAPTURE.getNumVal() << 7 | 5),

    /**
     * I2C runs eleven consecutive indices, 1 to 0xb. They all fit in the 7-bit field below the
     * component bits.
     */
    I2C_ERROR_INITIALIZED_BEFORE(Components.I2C.getNumVal() << 7 | 1),
    I2C_ERROR_NOT_INITIALIZED(Components.I2C.getNumVal() << 7 | 2),
    I2C_ERROR_NOT_ENOUGH_DEVICE(Components.I2C.getNumVal() << 7 | 3),
    I2C_ERROR_DEVICE_OPENED_BEFORE(Components.I2C.getNumVal() << 7 | 4),
    I2C_ERROR_INVALID_PARAMETER(Components.I2C.getNumVal() << 7 | 5),
    I2C_ERROR_START_TIMEOUT(Components.I2C.getNumVal() << 7 | 6),
    I2C_ERROR_START_NACK(Components.I2C.getNumVal() << 7 | 7),
    I2C_ERROR_STOP_TIMEOUT(Components.I2C.getNumVal() << 7 | 8),
    I2C_ERROR_TRANSMIT_TIMEOUT(Components.I2C.getNumVal() << 7 | 9),
    /**
     * Hex indices continue the decimal run: 0xa is 10 and 0xb below is 11.
     */
    I2C_ERROR_TRANSMIT_NACK(Components.I2C.getNumVal() << 7 | 0xa),
    I2C_ERROR_RECEIVE_TIMEOUT(Components.I2C.getNumVal() << 7 | 0xb),

    /**
     * IR_RX puts NOT_INITIALIZED at 1 and INITIALIZED_BEFORE at 2, the reverse of BLINK's order.
     * Callers must match on the constant, not on the index.
     */
    IR_RX_ERROR_NOT_INITIALIZED(Components.IR_RX.getNumVal() << 7 | 1),
    IR_RX_ERROR_INITIALIZED_BEFORE(Components.IR_RX.getNumVal() << 7 | 2),
    IR_RX_ERROR_INVALID_PARAMETER(Components.IR_RX.getNumVal() << 7 | 3),
    IR_RX_ERROR_NOT_ENOUGH_DEVICE(Components.IR_RX.getNumVal() << 7 | 4),
    IR_RX_ERROR_DEVICE_OPENED_BEFORE(Components.IR_RX.getNumVal() << 7 | 5),
    IR_RX_ERROR_CAPTURE_OPEN_FAILED(Components.IR_RX.getNumVal() << 7 | 6),
    IR_RX_ERROR_NOT_IDLE(Components.IR_RX.getNumVal() << 7 | 7),
    IR_RX_ERROR_IDLE(Components.IR_RX.getNumVal() << 7 | 8),

    /**
     * These two NFC4 codes follow the shifted scheme. The other NFC4 constants further down are
     * plain literals that ignore the component number.
     */
    NFC4_ERROR_INITIALIZED_BEFORE(Components.NFC4.getNumVal() << 7 | 1),
    NFC4_ERROR_NO_AVAILABLE_APP(Components.NFC4.getNumVal() << 7 | 2),

    PIO_ERROR_INITIALIZED_BEFORE(Components.PIO.getNumVal() << 7 | 1),
    PIO_ERROR_INVALID_EDGE(Components.PIO.getNumVal() << 7 | 2),
    PIO_ERROR_INVALID_POINTER(Components.PIO.getNumVal() << 7 | 3),
    PIO_ERROR_NOT_ENOUGH_CALLBACKS(Components.PIO.getNumVal() << 7 | 4),
    PIO_ERROR_PORT_HAS_NOT_IRQ(Components.PIO.getNumVal() << 7 | 5),
    PIO_ERROR_ALLOC_CALLBACK_FAILED(Components.PIO.getNumVal() << 7 | 6),

    /**
     * The RTC_TIM prefix differs from the component name; these codes take their high bits from
     * Components.RTC.
     */
    RTC_TIM_ERROR_INITIALIZED_BEFORE(Components.RTC.getNumVal() << 7 | 1),
    RTC_TIM_ERROR_ZERO_INTERVAL(Components.RTC.getNumVal() << 7 | 2),
    RTC_TIM_ERROR_NOT_INITIALIZED(Components.RTC.getNumVal() << 7 | 3),
    RTC_TIM_ERROR_NOT_ENOUGH_DEVICE(Components.RTC.getNumVal() << 7 | 4),

    SFCP_ERROR_INITIALIZED_BEFORE(Components.SFCP.getNumVal() << 7 | 1),
    SFCP_ERROR_NOT_INITIALIZED(Components.SFCP.getNumVal() << 7 | 2),
    SFCP_ERROR_NOT_ENOUGH_DEVICE(Components.SFCP.getNumVal() << 7 | 3),
    SFCP_ERROR_DEVICE_OPENED_BEFORE(Components.SFCP.getNumVal() << 7 | 4),
    SFCP_ERROR_CRC_IS_NOT_SUPPORTED(Components.SFCP.getNumVal() << 7 | 5),

    SPI_ERROR_INITIALIZED_BEFORE(Components.SPI.getNumVal() << 7 | 1),
    SPI_ERROR_NOT_INITIALIZED(Components.SPI.getNumVal() << 7 | 2),
    SPI_ERROR_NOT_ENOUGH_DEVICE(Components.SPI.getNumVal() << 7 | 3),
    SPI_ERROR_DEVICE_OPENED_BEFORE(Components.SPI.getNumVal() << 7 | 4),
    SPI_ERROR_MULTIPLE_SLAVES(Components.SPI.getNumVal() << 7 | 5),
    SPI_ERROR_DMA_OPEN_FAILED(Components.SPI.getNumVal() << 7 | 6),
    SPI_ERROR_TIMER_OPEN_FAILED(Components.SPI.getNumVal() << 7 | 7),

    /**
     * No SYS constant uses indices 5 to 9. A SYS code with one of those indices falls through to
     * UNKNOWN unless another constant happens to hold the same integer.
     */
    SYS_ERROR_CLOCK_FAULT(Components.SYS.getNumVal() << 7 | 1),
    SYS_ERROR_CLOCK_XT1_FAULT(Components.SYS.getNumVal() << 7 | 2),
    SYS_ERROR_CLOCK_XT2_FAULT(Components.SYS.getNumVal() << 7 | 3),
    SYS_ERROR_CLOCK_DCO_FAULT(Components.SYS.getNumVal() << 7 | 4),
    /**
     * 0xa is index 10, so SYS_ERROR_SVSMH_VOLTAGE_SET_FAILED sits six places after
     * CLOCK_DCO_FAULT's index 4.
     */
    SYS_ERROR_SVSMH_VOLTAGE_SET_FAILED(Components.SYS.getNumVal() << 7 | 0xa),
    SYS_ERROR_SVSML_VOLTAGE_SET_FAILED(Components.SYS.getNumVal() << 7 | 0xb),
    SYS_ERROR_CORE_VOLTAGE_UP_FAILED(Components.SYS.getNumVal() << 7 | 0xc),
    /**
     * The int literal 0xffff8000 is -32768, so OR-ing it sets every bit from 15 upward and the
     * result is negative. With a component number of 3: 384 | 1 = 385, then 385 | -32768 = -32383.
     * GetValue matches this only if the caller's int has those upper bits set, e.g. a 16-bit short
     * sign-extended to int; a zero-extended 16-bit value would not match.
     */
    SYS_FAULT_INFO(Components.SYS.getNumVal() << 7 | 0xffff8000 | 1),

    BATTERY_ERROR_ADC(Components.BATTERY.getNumVal() << 7 | 1),

    BUTTON_ERROR_CALLBACK_ALLOC_FAILED(Components.BUTTON.getNumVal() << 7 | 1),
    /**
     * Bit 14 (0x4000 = 16384) is ORed in beside index 0xa. This warning therefore differs from a
     * plain BUTTON code with index 10 only by that bit. It stays clear of the component bits only
     * while the component number is below 128 (bits 7 to 13).
     */
    BUTTON_WARNING_LOCK_FAILED(Components.BUTTON.getNumVal() << 7 | 0x4000 | 0xa),

    /**
     * BUZZER and the MOTOR group below use the same indices 1 and 2 for the same two failures.
     * Only the component bits tell them apart.
     */
    BUZZER_ERROR_PWM_ADD_FAILED(Components.BUZZER.getNumVal() << 7 | 1),
    BUZZER_ERROR_BLINK_OPEN_FAILED(Components.BUZZER.getNumVal() << 7 | 2),

    LED_ERROR_ENUM_PIN_MISMATCH(Components.LED.getNumVal() << 7 | 1),
    LED_ERROR_BLINK_OPEN_FAILED(Components.LED.getNumVal() << 7 | 2),

    MOTOR_ERROR_PWM_ADD_FAILED(Components.MOTOR.getNumVal() << 7 | 1),
    MOTOR_ERROR_BLINK_OPEN_FAILED(Components.MOTOR.getNumVal() << 7 | 2),

    /**
     * BUFFER and CIRCULAR_BUFFER below come from separate component numbers. Their codes differ
     * even where the index matches.
     */
    BUFFER_ERROR_INVALID_PARAMETER(Components.BUFFER.getNumVal() << 7 | 1),
    BUFFER_ERROR_FULL(Components.BUFFER.getNumVal() << 7 | 2),
    BUFFER_ERROR_NO_REMOVAL(Components.BUFFER.getNumVal() << 7 | 3),
    BUFFER_ERROR_NOT_ENOUGH_MEMORY(Components.BUFFER.getNumVal() << 7 | 4),

    /**
     * LF_RX uses the same order as IR_RX for its first indices but adds DEVICE_NOT_EXISTS and
     * CALLBACK_SET_FAILED. From there on the two groups' indices diverge.
     */
    LF_RX_ERROR_NOT_INITIALIZED(Components.LF_RX.getNumVal() << 7 | 1),
    LF_RX_ERROR_INITIALIZED_BEFORE(Components.LF_RX.getNumVal() << 7 | 2),
    LF_RX_ERROR_UNEXPECTED_PARAMETERS(Components.LF_RX.getNumVal() << 7 | 3),
    LF_RX_ERROR_NOT_ENOUGH_DEVICE(Components.LF_RX.getNumVal() << 7 | 4),
    LF_RX_ERROR_DEVICE_OPENED_BEFORE(Components.LF_RX.getNumVal() << 7 | 5),
    LF_RX_ERROR_DEVICE_NOT_EXISTS(Components.LF_RX.getNumVal() << 7 | 6),
    LF_RX_ERROR_CALLBACK_SET_FAILED(Components.LF_RX.getNumVal() << 7 | 7),
    LF_RX_ERROR_NOT_IDLE(Components.LF_RX.getNumVal() << 7 | 8),
    LF_RX_ERROR_IDLE(Components.LF_RX.getNumVal() << 7 | 9),

    /**
     * AS3933 errors start at index 0xa (10); no AS3933 constant uses indices 2 to 9.
     */
    AS3933_ERROR_ALL_ANTENNA_CALIB_FAILED(Components.AS3933.getNumVal() << 7 | 0xa),
    AS3933_ERROR_FIRST_ANTENNA_CALIB_FAILED(Components.AS3933.getNumVal() << 7 | 0xb),
    AS3933_ERROR_RCO_SELF_CALIB_FAILED(Components.AS3933.getNumVal() << 7 | 0xc),
    AS3933_ERROR_RCO_SPI_CALIB_FAILED(Components.AS3933.getNumVal() << 7 | 0xd),
    AS3933_ERROR_READ_TIMER_OPEN_FAILED(Components.AS3933.getNumVal() << 7 | 0xe),
    /**
     * Uses the same 0xffff8000 mask as SYS_FAULT_INFO, so this code is negative too and shares
     * index 1 with nothing else in the AS3933 group.
     */
    AS3933_INFO_CALIBRATION(Components.AS3933.getNumVal() << 7 | 0xffff8000 | 1),

    CIRCULAR_BUFFER_ERROR_INVALID_PARAMETERS(Components.CIRCULAR_BUFFER.getNumVal() << 7 | 1),
    CIRCULAR_BUFFER_ERROR_INITIALIZED_BEFORE(Components.CIRCULAR_BUFFER.getNumVal() << 7 | 2),
    CIRCULAR_BUFFER_ERROR_BUFFER_FULL(Components.CIRCULAR_BUFFER.getNumVal() << 7 | 3),

    /**
     * DASH7 runs consecutively from 1 to 0x16 (22), still well under the 0x7f limit of the index
     * field.
     */
    DASH7_ERROR_NOT_INITIALIZED(Components.DASH7.getNumVal() << 7 | 1),
    DASH7_ERROR_TX_EIRP_OUT_OF_RANGE(Components.DASH7.getNumVal() << 7 | 2),
    DASH7_ERROR_ADDRESSING_NOT_SUPPORTED(Components.DASH7.getNumVal() << 7 | 3),
    DASH7_ERROR_UNKNOWN_COMMAND(Components.DASH7.getNumVal() << 7 | 4),
    DASH7_ERROR_COMMAND_NOT_SUPPORTED(Components.DASH7.getNumVal() << 7 | 5),
    DASH7_ERROR_INVALID_ARGUMENT(Components.DASH7.getNumVal() << 7 | 6),
    DASH7_ERROR_INSUFFICIENT_MEMORY(Components.DASH7.getNumVal() << 7 | 7),
    DASH7_ERROR_LENGTH_MISMATCH(Components.DASH7.getNumVal() << 7 | 8),
    DASH7_ERROR_INVALID_ADDRESSING(Components.DASH7.getNumVal() << 7 | 9),
    DASH7_ERROR_LENGTH_INCONSISTENT(Components.DASH7.getNumVal() << 7 | 0xa),
    DASH7_ERROR_UNSUPPORTED_FRAME(Components.DASH7.getNumVal() << 7 | 0xb),
    DASH7_ERROR_UNSUPPORTED_ADDRESSING(Components.DASH7.getNumVal() << 7 | 0xc),
    DASH7_ERROR_HOPPING_NOT_SUPPORTED(Components.DASH7.getNumVal() << 7 | 0xd),
    DASH7_ERROR_CMD_TYPE_NOT_SUPPORTED(Components.DASH7.getNumVal() << 7 | 0xe),
    DASH7_ERROR_UNKNOWN_OPCODE(Components.DASH7.getNumVal() << 7 | 0xf),
    DASH7_ERROR_ID_MISMATCH(Components.DASH7.getNumVal() << 7 | 0x10),
    DASH7_ERROR_INSUFFICIENT_LENGTH(Components.DASH7.getNumVal() << 7 | 0x11),
    DASH7_ERROR_UDP_CALLBACK_REQUIRED(Components.DASH7.getNumVal() << 7 | 0x12),
    DASH7_ERROR_FILE_NOT_FOUND(Components.DASH7.getNumVal() << 7 | 0x13),
    DASH7_ERROR_OFFSET_TOO_BIG(Components.DASH7.getNumVal() << 7 | 0x14),
    DASH7_ERROR_DIALOG_ID_MISMATCH(Components.DASH7.getNumVal() << 7 | 0x15),
    DASH7_ERROR_WRONG_CRC(Components.DASH7.getNumVal() << 7 | 0x16),

    /**
     * DMA_ERROR_NOT_TRANSFERRING at index 4 sits next to NOT_IDLE at 3. Each state mismatch has
     * its own integer.
     */
    DMA_ERROR_NOT_INITIALIZED(Components.DMA.getNumVal() << 7 | 1),
    DMA_ERROR_INVALID_PARAMETER(Components.DMA.getNumVal() << 7 | 2),
    DMA_ERROR_NOT_IDLE(Components.DMA.getNumVal() << 7 | 3),
    DMA_ERROR_NOT_TRANSFERRING(Components.DMA.getNumVal() << 7 | 4),
    DMA_ERROR_NOT_SW_TRIGGER(Components.DMA.getNumVal() << 7 | 5),
    DMA_ERROR_LENGTH_IS_ODD(Components.DMA.getNumVal() << 7 | 6),

    FLASH_ERROR_INVALID_ARGUMENT(Components.FLASH.getNumVal() << 7 | 1),
    FLASH_ERROR_ADDRESS_OUT_OF_BOUNDS(Components.FLASH.getNumVal() << 7 | 2),
    FLASH_ERROR_OPERATION_FAILED(Components.FLASH.getNumVal() << 7 | 3),

    /**
     * Each LFSR argument check has its own index, so a caller can tell which input was rejected
     * from the integer alone.
     */
    LFSR_ERROR_NOT_INITIALIZED(Components.LFSR.getNumVal() << 7 | 1),
    LFSR_ERROR_INVALID_POLYNOMIAL(Components.LFSR.getNumVal() << 7 | 2),
    LFSR_ERROR_INVALID_BIT_COUNT(Components.LFSR.getNumVal() << 7 | 3),
    LFSR_ERROR_INVALID_SEED(Components.LFSR.getNumVal() << 7 | 4),
    LFSR_ERROR_INSUFFICIENT_ALLOCATION(Components.LFSR.getNumVal() << 7 | 5),

    /**
     * This warning is declared before its group's errors. Declaration order changes ordinal() and
     * the order GetValue scans in, but not the integer.
     */
    LLIST_WARNING_NODE_DELETED(Components.LINKED_LIST.getNumVal() << 7 | 0x4000 | 0xa),
    LLIST_ERROR_NO_LIST_PRESENT(Components.LINKED_LIST.getNumVal() << 7 | 1),
    LLIST_ERROR_NO_NODE_PRESENT(Components.LINKED_LIST.getNumVal() << 7 | 2),
    LLIST_ERROR_NO_DATA_PRESENT(Components.LINKED_LIST.getNumVal() << 7 | 3),
    LLIST_ERROR_LIST_EMPTY(Components.LINKED_LIST.getNumVal() << 7 | 4),
    LLIST_ERROR_MAX_NODE_REACHED(Components.LINKED_LIST.getNumVal() << 7 | 5),
    /**
     * Shares index 5, and so the same integer, with LLIST_ERROR_MAX_NODE_REACHED above. GetValue
     * returns that earlier constant for this value, so this one is reachable through Compare but
     * is never returned by GetValue.
     */
    LLIST_ERROR_NODE_NOT_FOUND(Components.LINKED_LIST.getNumVal() << 7 | 5),
    LLIST_ERROR_DATA_NOT_FOUND(Components.LINKED_LIST.getNumVal() << 7 | 6),
    LLIST_ERROR_NOT_ENOUGH_NODES(Components.LINKED_LIST.getNumVal() << 7 | 7),

    /**
     * MPR121 repeats ACC's first eight index assignments. It continues with 9 and 0xa here, and
     * with 0xb on a constant declared further down.
     */
    MPR121_ERROR_INITIALIZED_BEFORE(Components.MPR121.getNumVal() << 7 | 1),
    MPR121_ERROR_NOT_INITIALIZED(Components.MPR121.getNumVal() << 7 | 2),
    MPR121_ERROR_NOT_ENOUGH_DEVICE(Components.MPR121.getNumVal() << 7 | 3),
    MPR121_ERROR_COM_OPEN_FAILED(Components.MPR121.getNumVal() << 7 | 4),
    MPR121_ERROR_DEVICE_NOT_PRESENT(Components.MPR121.getNumVal() << 7 | 5),
    MPR121_ERROR_INVALID_PARAMETER(Components.MPR121.getNumVal() << 7 | 6),
    MPR121_ERROR_SET_CALLBACK_FAILED(Components.MPR121.getNumVal() << 7 | 7),
    MPR121_ERROR_CLEAR_CALLBACK_FAILED(Components.MPR121.getNumVal() << 7 | 8),
    MPR121_ERROR_CALIBRATION_FAILED(Components.MPR121.getNumVal() << 7 | 9),
    MPR121_ERROR_INVALID_THRESHOLD(Components.MPR121.getNumVal() << 7 | 0xa),

    /**
     * Index 0x14 (20) plus bit 14: with a component number of 2, 256 | 16384 | 20 = 16660.
     */
    TOUCH_WARNING_SWIPE_TIMER(Components.TOUCH.getNumVal() << 7 | 0x4000 | 0x14),

    /**
     * ONE_WIRE has a single code at index 1; RADIO begins on the next line with its own index run.
     */
    ONE_WIRE_ERROR_DEVICE_IS_NOT_PRESENT(Components.ONE_WIRE.getNumVal() << 7 | 1),
    RADIO_ERROR_INITIALIZED_BEFORE(Components.RADIO.getNumVal() << 7 | 1),
    RADIO_ERROR_NOT_INITIALIZED(Components.RADIO.getNumVal() << 7 | 2),
    RADIO_ERROR_DEVICE_OPENED_BEFORE(Components.RADIO.getNumVal() << 7 | 3),
    RADIO_ERROR_INVALID_PARAMETER(Components.RADIO.getNumVal() << 7 | 4),
    RADIO_ERROR_RECEIVE_NOT_BEGIN(Components.RADIO.getNumVal() << 7 | 5),
    RADIO_ERROR_NOT_OPENED(Components.RADIO.getNumVal() << 7 | 6),
    RADIO_ERROR_OPENED_BEFORE(Components.RADIO.getNumVal() << 7 | 7),
    RADIO_ERROR_NOT_CONFIGURE(Components.RADIO.getNumVal() << 7 | 8),
    RADIO_ERROR_NOT_ENOUGH_BUFFER(Components.RADIO.getNumVal() << 7 | 9),
    RADIO_ERROR_STATE(Components.RADIO.getNumVal() << 7 | 0xa),
    RADIO_ERROR_LENGTH_TOO_BIG(Components.RADIO.getNumVal() << 7 | 0xb),
    RADIO_ERROR_MSK_MODULATION_BITRATE(Components.RADIO.getNumVal() << 7 | 0xc),
    RADIO_ERROR_OUT_OF_RANGE(Components.RADIO.getNumVal() << 7 | 0xd),
    RADIO_ERROR_NOT_IDLE(Components.RADIO.getNumVal() << 7 | 0xe),
    RADIO_ERROR_UNSUPPORTED_MODULATION(Components.RADIO.getNumVal() << 7 | 0xf),
    RADIO_ERROR_UNSUPPORTED_DATA_RATE(Components.RADIO.getNumVal() << 7 | 0x10),
    RADIO_ERROR_UNSUPPORTED_CHANNEL(Components.RADIO.getNumVal() << 7 | 0x11),
    RADIO_ERROR_UNSUPPORTED_CCA_THRESHOLD(Components.RADIO.getNumVal() << 7 | 0x12),
    RADIO_ERROR_NO_TIMER(Components.RADIO.getNumVal() << 7 | 0x13),
    RADIO_ERROR_NO_PHY(Components.RADIO.getNumVal() << 7 | 0x14),
    RADIO_ERROR_TIMER_OPEN_FAILED(Components.RADIO.getNumVal() << 7 | 0x15),
    RADIO_ERROR_UNWRITTEN_DATA(Components.RADIO.getNumVal() << 7 | 0x16),
    RADIO_ERROR_NOT_IN_TX(Components.RADIO.getNumVal() << 7 | 0x17),
    RADIO_ERROR_INVALID_STATE(Components.RADIO.getNumVal() << 7 | 0x18),
    RADIO_ERROR_TX_BUFFER_EMPTY(Components.RADIO.getNumVal() << 7 | 0x19),
    RADIO_ERROR_INVALID_OPCODE(Components.RADIO.getNumVal() << 7 | 0x1a),
    RADIO_ERROR_GDO_TIMEOUT(Components.RADIO.getNumVal() << 7 | 0x1b),
    RADIO_ERROR_INVALID_MSK_FRACTION(Components.RADIO.getNumVal() << 7 | 0x1c),
    /**
     * RADIO indices jump from 0x1c (28) to 0x28 (40). Integers in between resolve to UNKNOWN
     * unless another constant holds them.
     */
    RADIO_ERROR_UNSUPPORTED_PROTOCOL(Components.RADIO.getNumVal() << 7 | 0x28),
    RADIO_ERROR_OPEN_FAILED(Components.RADIO.getNumVal() << 7 | 0x29),
    RADIO_ERROR_NO_RADIO(Components.RADIO.getNumVal() << 7 | 0x2a),
    RADIO_ERROR_RSSI_TIMER(Components.RADIO.getNumVal() << 7 | 0x2b),
    RADIO_ERROR_UNSUPPORTED_COMMAND(Components.RADIO.getNumVal() << 7 | 0x2c),
    RADIO_ERROR_INVALID_ARGUMENTS(Components.RADIO.getNumVal() << 7 | 0x2d),
    RADIO_ERROR_UNKNOWN_PORT(Components.RADIO.getNumVal() << 7 | 0x2e),
    RADIO_ERROR_INVALID_LENGTH(Components.RADIO.getNumVal() << 7 | 0x2f),
    /**
     * Index 0x30 (48) is skipped between INVALID_LENGTH at 0x2f and this 0x31.
     */
    RADIO_ERROR_ALREADY_TRANSMITTING(Components.RADIO.getNumVal() << 7 | 0x31),
    RADIO_ERROR_INSUFFICIENT_DATA(Components.RADIO.getNumVal() << 7 | 0x32),

    SPIO_ERROR_NOT_ENOUGH_DEVICE(Components.SPIO.getNumVal() << 7 | 1),
    SPIO_ERROR_COM_DEV_OPEN_FAILED(Components.SPIO.getNumVal() << 7 | 2),
    SPIO_ERROR_COMMUNICATION_FAILED(Components.SPIO.getNumVal() << 7 | 3),

    /**
     * TIMER_MS and TIMER below share names and indices 1 to 5 but take different component
     * numbers. TIMER_MS alone adds index 6.
     */
    TIMER_MS_ERROR_INITIALIZED_BEFORE(Components.TIMER_MS.getNumVal() << 7 | 1),
    TIMER_MS_ERROR_NOT_INITIALIZED(Components.TIMER_MS.getNumVal() << 7 | 2),
    TIMER_MS_ERROR_NOT_ENOUGH_DEVICE(Components.TIMER_MS.getNumVal() << 7 | 3),
    TIMER_MS_ERROR_TIMER_REQUEST_FAILED(Components.TIMER_MS.getNumVal() << 7 | 4),
    TIMER_MS_ERROR_PERIOD_IS_TOO_BIG(Components.TIMER_MS.getNumVal() << 7 | 5),
    TIMER_MS_ERROR_NO_DEVICE_GIVEN(Components.TIMER_MS.getNumVal() << 7 | 6),

    TIMER_ERROR_INITIALIZED_BEFORE(Components.TIMER.getNumVal() << 7 | 1),
    TIMER_ERROR_NOT_INITIALIZED(Components.TIMER.getNumVal() << 7 | 2),
    TIMER_ERROR_NOT_ENOUGH_DEVICE(Components.TIMER.getNumVal() << 7 | 3),
    TIMER_ERROR_TIMER_REQUEST_FAILED(Components.TIMER.getNumVal() << 7 | 4),
    TIMER_ERROR_PERIOD_IS_TOO_BIG(Components.TIMER.getNumVal() << 7 | 5),

    UART_ERROR_INVALID_PARAMETER(Components.UART.getNumVal() << 7 | 1),
    UART_ERROR_ALREADY_RECEIVING(Components.UART.getNumVal() << 7 | 2),
    UART_ERROR_ALREADY_TRANSMITTING(Components.UART.getNumVal() << 7 | 3),

    /**
     * ACK indices are sparse, ranging from 1 to 0x2e (46). Gaps such as 6 to 9 have no constant
     * here.
     */
    ACK_ERROR_DEVICE_IS_AWAKE(Components.ACK.getNumVal() << 7 | 1),
    ACK_ERROR_INVALID_CODE(Components.ACK.getNumVal() << 7 | 2),
    ACK_ERROR_TAG_TYPE_MISMATCH(Components.ACK.getNumVal() << 7 | 3),
    ACK_ERROR_ID_NOT_SET(Components.ACK.getNumVal() << 7 | 4),
    ACK_ERROR_UNKNOWN_INFO_FIELD(Components.ACK.getNumVal() << 7 | 5),
    ACK_ERROR_ACTION_NOT_FOUND(Components.ACK.getNumVal() << 7 | 0xa),
    ACK_ERROR_BATTERY_LEVEL_TOO_BIG(Components.ACK.getNumVal() << 7 | 0xe),
    ACK_ERROR_BATTERY_INCONSISTENT_VOLTAGE(Components.ACK.getNumVal() << 7 | 0xf),
    ACK_ERROR_BOOTLOADER_UNKNOWN_OPCODE(Components.ACK.getNumVal() << 7 | 0x12),
    ACK_ERROR_BOOTLOADER_ALREADY_UPGRADING(Components.ACK.getNumVal() << 7 | 0x13),
    ACK_ERROR_BOOTLOADER_INVALID_CODE(Components.ACK.getNumVal() << 7 | 0x14),
    ACK_ERROR_BOOTLOADER_INVALID_VERSION(Components.ACK.getNumVal() << 7 | 0x15),
    ACK_ERROR_BOOTLOADER_SAME_VERSION(Components.ACK.getNumVal() << 7 | 0x16),
    ACK_ERROR_BOOTLOADER_NOT_UPGRADING(Components.ACK.getNumVal() << 7 | 0x17),
    ACK_ERROR_BOOTLOADER_INVALID_ADDRESS(Components.ACK.getNumVal() << 7 | 0x18),
    ACK_ERROR_BOOTLOADER_DATA_OVERFLOW(Components.ACK.getNumVal() << 7 | 0x19),
    ACK_ERROR_BOOTLOADER_VERIFY_CODE_MISMATCH(Components.ACK.getNumVal() << 7 | 0x1a),
    ACK_ERROR_IR_RX_UNSUPPORTED_PROTOCOL(Components.ACK.getNumVal() << 7 | 0x1e),
    ACK_ERROR_IR_RX_UNKNOWN_PROTOCOL(Components.ACK.getNumVal() << 7 | 0x1f),
    ACK_ERROR_PACKET_UNKNOWN_ID(Components.ACK.getNumVal() << 7 | 0x20),
    ACK_ERROR_RADIO_OPERATION_UNDERWAY(Components.ACK.getNumVal() << 7 | 0x23),
    ACK_ERROR_RADIO_UNSUPPORTED_PROTOCOL(Components.ACK.getNumVal() << 7 | 0x24),
    ACK_ERROR_RADIO_UNKNOWN_PROTOCOL(Components.ACK.getNumVal() << 7 | 0x25),
    ACK_ERROR_RADIO_INVALID_RETRY_COUNT(Components.ACK.getNumVal() << 7 | 0x26),
    ACK_ERROR_RADIO_INVALID_RANDOM_MIN(Components.ACK.getNumVal() << 7 | 0x27),
    ACK_ERROR_RADIO_INVALID_RANDOM_MAX(Components.ACK.getNumVal() << 7 | 0x28),
    ACK_ERROR_BLE_INVALID_CONFIG(Components.ACK.getNumVal() << 7 | 0x2e),

    HASH_ERROR_INVALID_PARAMETER(Components.HASH.getNumVal() << 7 | 1),
    /**
     * MMA8453 codes start at index 0x14 (20); no MMA8453 constant uses indices below it.
     */
    MMA8453_ERROR_INVALID_RANGE(Components.MMA8453.getNumVal() << 7 | 0x14),
    MMA8453_ERROR_INVALID_RESOLUTION(Components.MMA8453.getNumVal() << 7 | 0x15),
    MMA8453_ERROR_INVALID_DATA_RATE(Components.MMA8453.getNumVal() << 7 | 0x16),
    MMA8453_ERROR_INVALID_POWER_MODE(Components.MMA8453.getNumVal() << 7 | 0x17),

    /**
     * BOOTLOADER_FLASH indices are sparse (2, 3, 5, 8, 9, 0xa, 0xb, 0xd, 0xe, 0xf).
     */
    BOOTLOADER_FLASH_ERROR_ADDRESS_OUT_OF_RANGE(Components.BOOTLOADER_FLASH.getNumVal() << 7 | 2),
    BOOTLOADER_FLASH_ERROR_NOT_START_OF_SECTOR(Components.BOOTLOADER_FLASH.getNumVal() << 7 | 3),
    BOOTLOADER_FLASH_ERROR_LENGTH_TOO_MUCH(Components.BOOTLOADER_FLASH.getNumVal() << 7 | 5),
    BOOTLOADER_FLASH_ERROR_ADDRESS_NOT_SET(Components.BOOTLOADER_FLASH.getNumVal() << 7 | 8),
    BOOTLOADER_FLASH_ERROR_ERASE_FAILED(Components.BOOTLOADER_FLASH.getNumVal() << 7 | 9),
    BOOTLOADER_FLASH_ERROR_WRITE_FAILED(Components.BOOTLOADER_FLASH.getNumVal() << 7 | 0xa),
    BOOTLOADER_FLASH_ERROR_LENGTH_IS_ODD(Components.BOOTLOADER_FLASH.getNumVal() << 7 | 0xb),
    BOOTLOADER_FLASH_ERROR_SECTOR_NOT_FOUND(Components.BOOTLOADER_FLASH.getNumVal() << 7 | 0xd),
    BOOTLOADER_FLASH_ERROR_ADDRESS_IS_ODD(Components.BOOTLOADER_FLASH.getNumVal() << 7 | 0xe),
    BOOTLOADER_FLASH_ERROR_VERIFY_CODE_MISMATCH(Components.BOOTLOADER_FLASH.getNumVal() << 7 | 0xf),

    /**
     * UPGRADE_ constants take their high bits from Components.BOOTLOADER, so the prefix does not
     * match the component they encode.
     */
    UPGRADE_ERROR_WRONG_CRC(Components.BOOTLOADER.getNumVal() << 7 | 1),
    UPGRADE_ERROR_LENGTH_NOT_EXPECTED(Components.BOOTLOADER.getNumVal() << 7 | 6),
    UPGRADE_ERROR_NO_DATA(Components.BOOTLOADER.getNumVal() << 7 | 7),
    UPGRADE_ERROR_UNKNOWN_OP_CODE(Components.BOOTLOADER.getNumVal() << 7 | 8),
    UPGRADE_ERROR_UNEXPECTED_LENGTH(Components.BOOTLOADER.getNumVal() << 7 | 9),
    UPGRADE_ERROR_NO_DATA_LOADED(Components.BOOTLOADER.getNumVal() << 7 | 0xc),
    UPGRADE_ERROR_VERIFICATION_FAILED(Components.BOOTLOADER.getNumVal() << 7 | 0xd),

    /**
     * These are fixed decimal values, not built from a component number. Changing the NFC4
     * component number moves the two shifted NFC4 codes above but leaves these as they are.
     * Because GetValue returns the first match, a shifted constant declared earlier with the same
     * integer would be returned instead of one of these.
     */
    NFC4_ERROR_CODE_SUCCESS(36864),
    NFC4_ERROR_END_OF_FILE_REACHED(25218),
    NFC4_ERROR_FILE_INVALIDATED(25219),
    NFC4_ERROR_EXECUTION(25600),
    NFC4_ERROR_MEMORY(25856),
    NFC4_ERROR_SECURITY_NOT_SATISFIED(27010),
    NFC4_ERROR_CONDITIONS_NOT_SATISFIED(27013),
    NFC4_ERROR_FUNCTION_NOT_SUPPORTED(27265),
    NFC4_ERROR_FILE_NOT_FOUND(27266),
    NFC4_ERROR_NOT_ENOUGH_MEMORY(27268),
    NFC4_ERROR_INCORRECT_PARAMS(27270),
    NFC4_ERROR_LC_INCONSISTENT_WITH_P1P2(27271),

    /**
     * MEM_24LC and MEMORY below come from two separate component numbers. Each restarts its
     * indices at 1.
     */
    MEM_24LC_ERROR_INVALID_BUFFER(Components.MEM_24LC.getNumVal() << 7 | 1),

    MEMORY_ERROR_INVALID_PARAMETERS(Components.MEMORY.getNumVal() << 7 | 1),
    MEMORY_ERROR_NOT_ENOUGH_DEVICE(Components.MEMORY.getNumVal() << 7 | 2),
    MEMORY_ERROR_COM_OPEN_FAILED(Components.MEMORY.getNumVal() << 7 | 3),
    MEMORY_ERROR_ADDRESS_OUT_OF_RANGE(Components.MEMORY.getNumVal() << 7 | 4),
    MEMORY_ERROR_BLOCK_OUT_OF_RANGE(Components.MEMORY.getNumVal() << 7 | 5),
    MEMORY_ERROR_LENGTH_NOT_REPRESENTABLE(Components.MEMORY.getNumVal() << 7 | 6),
    MEMORY_ERROR_BUFFER_IS_EMPTY(Components.MEMORY.getNumVal() << 7 | 7),

    /**
     * The SHT21 prefix maps to Components.SHT_21; SHT21_ERROR_WRONG_CRC at index 5 has the same
     * index as SFCP's CRC code but different component bits.
     */
    SHT21_ERROR_INVALID_PARAMETER(Components.SHT_21.getNumVal() << 7 | 1),
    SHT21_ERROR_NOT_ENOUGH_DEVICE(Components.SHT_21.getNumVal() << 7 | 2),
    SHT21_ERROR_COM_OPEN_FAILED(Components.SHT_21.getNumVal() << 7 | 3),
    SHT21_ERROR_INVALID_SENSOR_TYPE(Components.SHT_21.getNumVal() << 7 | 4),
    SHT21_ERROR_WRONG_CRC(Components.SHT_21.getNumVal() << 7 | 5),
    SHT21_ERROR_NOT_IDLE(Components.SHT_21.getNumVal() << 7 | 6),
    SHT21_ERROR_INVALID_STATE(Components.SHT_21.getNumVal() << 7 | 7),

    /**
     * The SENSOR indices 1 to 4 have no link to the SHT21 indices above, even where names overlap,
     * as with INVALID_SENSOR_TYPE.
     */
    SENSOR_ERROR_INVALID_SENSOR_TYPE(Components.SENSOR.getNumVal() << 7 | 1),
    SENSOR_ERROR_STAT_COUNT_TOO_BIG(Components.SENSOR.getNumVal() << 7 | 2),
    SENSOR_ERROR_SENSOR_NOT_AVAILABLE(Components.SENSOR.getNumVal() << 7 | 3),
    SENSOR_ERROR_SENSOR_READ_FAILED(Components.SENSOR.getNumVal() << 7 | 4),

    /**
     * Continues the MPR121 index run after 0xa even though it is declared far from that group. Its
     * integer depends only on the component number and 0xb, not on where it sits; only ordinal()
     * and scan order reflect the position.
     */
    MPR121_ERROR_TIMER_OPEN_FAILED(Components.MPR121.getNumVal() << 7 | 0xb),

    MODULE_ERROR_UNEXPECTED(Components.MODULE.getNumVal() << 7 | 1),
    MODULE_ERROR_INVALID_PARAMETERS(Components.MODULE.getNumVal() << 7 | 2),
    MODULE_ERROR_CBUF_OPEN_FAILED(Components.MODULE.getNumVal() << 7 | 3),
    MODULE_ERROR_INSUFFICIENT_MEMORY(Components.MODULE.getNumVal() << 7 | 4),
    MODULE_ERROR_INSUFFICIENT_CAPACITY(Components.MODULE.getNumVal() << 7 | 5),

    /**
     * REMOTE runs consecutively from 1 to 0x15 (21).
     */
    REMOTE_ERROR_UNKNOWN(Components.REMOTE.getNumVal() << 7 | 1),
    REMOTE_ERROR_UNSUPPORTED_PROTOCOL(Components.REMOTE.getNumVal() << 7 | 2),
    REMOTE_ERROR_INVALID_DATA_ID(Components.REMOTE.getNumVal() << 7 | 3),
    REMOTE_ERROR_INVALID_DATA_LENGTH(Components.REMOTE.getNumVal() << 7 | 4),
    REMOTE_ERROR_UNKNOWN_DATA_ID(Components.REMOTE.getNumVal() << 7 | 5),
    REMOTE_ERROR_DATA_ID_EXISTS(Components.REMOTE.getNumVal() << 7 | 6),
    REMOTE_ERROR_DATA_BUFFER_FULL(Components.REMOTE.getNumVal() << 7 | 7),
    REMOTE_ERROR_MAX_ID_LIST_EXCEED(Components.REMOTE.getNumVal() << 7 | 8),
    REMOTE_ERROR_ID_BUFFER_FULL(Components.REMOTE.getNumVal() << 7 | 9),
    REMOTE_ERROR_ID_LINK_BUFFER_FULL(Components.REMOTE.getNumVal() << 7 | 0xa),
    REMOTE_ERROR_UNKNOWN_DEVICE_ID(Components.REMOTE.getNumVal() << 7 | 0xb),
    REMOTE_ERROR_UNKNOWN_DEVICE_ID_LINK(Components.REMOTE.getNumVal() << 7 | 0xc),
    REMOTE_ERROR_OLD_LINK(Components.REMOTE.getNumVal() << 7 | 0xd),
    REMOTE_ERROR_INVALID_ID(Components.REMOTE.getNumVal() << 7 | 0xe),
    REMOTE_ERROR_UNKNOWN_DEVICE_MASK(Components.REMOTE.getNumVal() << 7 | 0xf),
    REMOTE_ERROR_UNKNOWN_DEVICE_MASK_LINK(Components.REMOTE.getNumVal() << 7 | 0x10),
    REMOTE_ERROR_MAX_MASK_LIST_EXCEED(Components.REMOTE.getNumVal() << 7 | 0x11),
    REMOTE_ERROR_INVALID_MASK(Components.REMOTE.getNumVal() << 7 | 0x12),
    REMOTE_ERROR_MASK_BUFFER_FULL(Components.REMOTE.getNumVal() << 7 | 0x13),
    REMOTE_ERROR_MASK_LINK_BUFFER_FULL(Components.REMOTE.getNumVal() << 7 | 0x14),
    REMOTE_ERROR_DATA_ID_MISMATCH(Components.REMOTE.getNumVal() << 7 | 0x15),

    /**
     * The LP55 prefix maps to Components.LP_55.
     */
    LP55_ERROR_INVALID_PARAMETER(Components.LP_55.getNumVal() << 7 | 1),
    LP55_ERROR_WRONG_I2C_NO(Components.LP_55.getNumVal() << 7 | 2),
    LP55_ERROR_NOT_ENOUGH_DEVICE(Components.LP_55.getNumVal() << 7 | 3),
    LP55_ERROR_COM_OPEN_FAILED(Components.LP_55.getNumVal() << 7 | 4),
    LP55_ERROR_LENGTH_TOO_BIG(Components.LP_55.getNumVal() << 7 | 5),

    RGB_ERROR_INVALID_RGB_INPUT(Components.RGB.getNumVal() << 7 | 1),

    /**
     * The BLE_ codes take their high bits from Components.CC_2650, and their indices start at 0xa
     * (10).
     */
    BLE_ERROR_INVALID_DATA(Components.CC_2650.getNumVal() << 7 | 0xa),
    BLE_ERROR_DEVICE_SCANNING(Components.CC_2650.getNumVal() << 7 | 0xb),
    BLE_ERROR_INVALID_COMMAND(Components.CC_2650.getNumVal() << 7 | 0xc),

    /**
     * 0xFFFF is 65535, a positive int. GetValue returns this constant both when asked for 65535
     * and when no constant matches, so a caller cannot tell the two cases apart from the result.
     */
    UNKNOWN(0xFFFF);

    /**
     * Holds the integer computed in each constant's initialiser; the constructor is the only place
     * in this enum that assigns it.
     */
    private int numVal;

    /**
     * Runs once per constant during class initialisation, after Components has supplied its number
     * for the shifted entries.
     */
    ErrorCodes(int numVal) {
        this.numVal = numVal;
    }

    /**
     * Returns the code as stored, negative for SYS_FAULT_INFO and AS3933_INFO_CALIBRATION. Callers
     * that send it on as an unsigned 16-bit value must mask it themselves.
     */
    public int getNumVal() {
        return numVal;
    }


    /**
     * Tests exact int equality with no masking. A value that differs only in bit 14 or in the
     * upper sign bits does not match, so the warning and info flags have to arrive intact.
     */
    public boolean Compare(int value) {
        return this.numVal == value;
    }


    /**
     * Resolves a received code to its constant. The result is never null: unmatched input yields
     * UNKNOWN.
     */
    public static ErrorCodes GetValue(final int id) {
        // values() returns a fresh array on each call. Each lookup therefore allocates a copy of
        // all constants and then scans it linearly.
        final ErrorCodes[] cmds = ErrorCodes.values();

        // The first constant in declaration order whose code equals id wins. Reordering constants
        // can change which one is returned for duplicated integers, such as the two LLIST codes
        // with index 5.
        for (ErrorCodes cmd : cmds) {
            if (cmd.Compare(id))
                return cmd;
        }
        // Reached only when no constant's code equals id; for example, an id of 7 with no
        // component bits returns UNKNOWN.
        return ErrorCodes.UNKNOWN;
    }

}
