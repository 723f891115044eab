package com.lanvolia.lighthouse.middleware.nfc.definitions;

// Error codes reported by the middleware. Most codes are built as (component << 7 | index);
// NFC4 ISO-DEP status words are stored as raw values.
public enum ErrorCodes {
    /**
     * SUCCESS is the zero value for codes built from a component. ISO-DEP replies report success
     * as NFC4_ERROR_CODE_SUCCESS (0x9000) instead, so a test against 0 alone does not cover that
     * family.
     */
    SUCCESS                                                (0),                                                       //!< 0, success
    /**
     * Bits 0-6 hold the index and bits 7 and up hold the component number. For a component
     * numbered 2, index 1 gives 2 << 7 | 1 = 257. An index must stay at 127 or below, because 128
     * would carry into the component field and read as the next component.
     */
    ACC_ERROR_INITIALIZED_BEFORE                           (Components.ACC.getNumVal() << 7 | 1),                     //!< Accelerometer is already initialized. Uninitalize first.
    ACC_ERROR_NOT_INITIALIZED                              (Components.ACC.getNumVal() << 7 | 2),                     //!< Accelerometer is not initialized yet. Initalize first.
    ACC_ERROR_NOT_ENOUGH_DEVICE                            (Components.ACC.getNumVal() << 7 | 3),                     //!< No accelerometer in board.
    ACC_ERROR_COM_OPEN_FAILED                              (Components.ACC.getNumVal() << 7 | 4),                     //!< Communication open is failed.
    ACC_ERROR_DEVICE_NOT_PRESENT                           (Components.ACC.getNumVal() << 7 | 5),                     //!< The specified accelerometer is not on the board. May be wrong device index is given.
    ACC_ERROR_INVALID_PARAMETER                            (Components.ACC.getNumVal() << 7 | 6),                     //!< Invalid parameter given.
    ACC_ERROR_SET_CALLBACK_FAILED                          (Components.ACC.getNumVal() << 7 | 7),                     //!< Setting callback is failed.
    ACC_ERROR_CLEAR_CALLBACK_FAILED                        (Components.ACC.getNumVal() << 7 | 8),                     //!< Clearing callback is failed.
    ACC_ERROR_DEVICE_IS_ACTIVE                             (Components.ACC.getNumVal() << 7 | 9),                     //!< The device is active.

    /**
     * Indexes restart at 1 in every component. Equal indexes in different components are told
     * apart only by the shifted component bits.
     */
    NFC_ERROR_NOT_INITIALIZED                              (Components.NFC.getNumVal() << 7 | 1),                     //!< Nfc is not initialized.
    NFC_ERROR_INITIALIZED_BEFORE                           (Components.NFC.getNumVal() << 7 | 2),                     //!< Nfc is initialized before. Return without new initialization.
    NFC_ERROR_INVALID_PARAMETER                            (Components.NFC.getNumVal() << 7 | 3),                     //!< Invalid parameter is given
    NFC_ERROR_NOT_ENOUGH_DEVICE                            (Components.NFC.getNumVal() << 7 | 4),                     //!< There is no Nfc device!
    NFC_ERROR_DEVICE_OPENED_BEFORE                         (Components.NFC.getNumVal() << 7 | 5),                     //!< Nfc device is opened before.
    NFC_ERROR_DEVICE_NOT_EXISTS                            (Components.NFC.getNumVal() << 7 | 6),                     //!< Device is not exist at the specified index
    NFC_ERROR_CALLBACK_SET_FAILED                          (Components.NFC.getNumVal() << 7 | 7),                     //!< The callback can not be set for any reason
    NFC_ERROR_IN_RF_FIELD                                  (Components.NFC.getNumVal() << 7 | 8),                     //!<  Could not open communication

    BLINK_ERROR_INITIALIZED_BEFORE                         (Components.BLINK.getNumVal() << 7 | 1),                   //!< Blink driver is initialized before.
    BLINK_ERROR_NOT_INITIALIZED                            (Components.BLINK.getNumVal() << 7 | 2),                   //!< Blink driver is not initialized. initalize first.
    BLINK_ERROR_NOT_ENOUGH_DEVICE                          (Components.BLINK.getNumVal() << 7 | 3),                   //!< No PWM timer.
    BLINK_ERROR_TIMER_OPEN_FAILED                          (Components.BLINK.getNumVal() << 7 | 4),                   //!< Timer can not be requested.

    CAP_ERROR_INITIALIZED_BEFORE                           (Components.CAPTURE.getNumVal() << 7 | 1),                 //!< Capture driver is initialized before.
    CAP_ERROR_NOT_INITIALIZED                              (Components.CAPTURE.getNumVal() << 7 | 2),                 //!< Capture driver is not initialized. initalize first.
    CAP_ERROR_NOT_ENOUGH_DEVICE                            (Components.CAPTURE.getNumVal() << 7 | 3),                 //!< No Capture timer.
    CAP_ERROR_DEVICE_OPENED_BEFORE                         (Components.CAPTURE.getNumVal() << 7 | 4),                 //!< Capture device is opened before.
    CAP_ERROR_TIMER_REQUEST_FAILED                         (Components.CAPTURE.getNumVal() << 7 | 5),                 //!< Capture timer can not be requested.

    I2C_ERROR_INITIALIZED_BEFORE                           (Components.I2C.getNumVal() << 7 | 1),                     //!< I2C driver is initialized before.
    I2C_ERROR_NOT_INITIALIZED                              (Components.I2C.getNumVal() << 7 | 2),                     //!< I2C driver is not initialized. initalize first.
    I2C_ERROR_NOT_ENOUGH_DEVICE                            (Components.I2C.getNumVal() << 7 | 3),                     //!< No I2C resource left in application
    I2C_ERROR_DEVICE_OPENED_BEFORE                         (Components.I2C.getNumVal() << 7 | 4),                     //!< The I2C device is opened before.
    I2C_ERROR_INVALID_PARAMETER                            (Components.I2C.getNumVal() << 7 | 5),                     //!< Invalid parameter is given
    I2C_ERROR_START_TIMEOUT                                (Components.I2C.getNumVal() << 7 | 6),                     //!< Start condition timeout
    I2C_ERROR_START_NACK                                   (Components.I2C.getNumVal() << 7 | 7),                     //!< NACK while sending address frame
    I2C_ERROR_STOP_TIMEOUT                                 (Components.I2C.getNumVal() << 7 | 8),                     //!< Timeout during sending stop condition
    I2C_ERROR_TRANSMIT_TIMEOUT                             (Components.I2C.getNumVal() << 7 | 9),                     //!< Timeout during data transmit operation
    I2C_ERROR_TRANSMIT_NACK                                (Components.I2C.getNumVal() << 7 | 10),                    //!< NACK received on data transmit operation
    I2C_ERROR_RECEIVE_TIMEOUT                              (Components.I2C.getNumVal() << 7 | 11),                    //!< Timeout during data receive operation

    IR_RX_ERROR_NOT_INITIALIZED                            (Components.IR_RX.getNumVal() << 7 | 1),                   //!< IR Receiver is not initialized.
    IR_RX_ERROR_INITIALIZED_BEFORE                         (Components.IR_RX.getNumVal() << 7 | 2),                   //!< IR Receiver is initialized before.
    IR_RX_ERROR_INVALID_PARAMETER                          (Components.IR_RX.getNumVal() << 7 | 3),                   //!< Invalid parameter is given
    IR_RX_ERROR_NOT_ENOUGH_DEVICE                          (Components.IR_RX.getNumVal() << 7 | 4),                   //!< There is no IR Receive device!
    IR_RX_ERROR_DEVICE_OPENED_BEFORE                       (Components.IR_RX.getNumVal() << 7 | 5),                   //!< Error device is opened before for specified component.
    IR_RX_ERROR_CAPTURE_OPEN_FAILED                        (Components.IR_RX.getNumVal() << 7 | 6),                   //!< Capture open error
    IR_RX_ERROR_NOT_IDLE                                   (Components.IR_RX.getNumVal() << 7 | 7),                   //!< IR Receiver is not at idle state.
    IR_RX_ERROR_IDLE                                       (Components.IR_RX.getNumVal() << 7 | 8),                   //!< IR Receiver is at idle state.

    NFC4_ERROR_INITIALIZED_BEFORE                          (Components.NFC4.getNumVal() << 7 | 1),                    //!< NFC is initialized before.
    NFC4_ERROR_NO_AVAILABLE_APP                            (Components.NFC4.getNumVal() << 7 | 2),                    //!< There is no available app space to init nfc4

    PIO_ERROR_INITIALIZED_BEFORE                           (Components.PIO.getNumVal() << 7 | 1),                     //!< PIO is initialized before
    PIO_ERROR_INVALID_EDGE                                 (Components.PIO.getNumVal() << 7 | 2),                     //!< Invalid edge parameter. Edge can be either rising, falling or both.
    PIO_ERROR_INVALID_POINTER                              (Components.PIO.getNumVal() << 7 | 3),                     //!< Invalid function pointer is given
    PIO_ERROR_NOT_ENOUGH_CALLBACKS                         (Components.PIO.getNumVal() << 7 | 4),                     //!< When application allocates many port extension callbacks, this warning can be raised. Might be normal.
    PIO_ERROR_PORT_HAS_NOT_IRQ                             (Components.PIO.getNumVal() << 7 | 5),                     //!< Application tries to set callback to a pin which has no interrupt.
    PIO_ERROR_ALLOC_CALLBACK_FAILED                        (Components.PIO.getNumVal() << 7 | 6),                     //!< Port extension main driver can not allocate memory for the user callback.

    RTC_TIM_ERROR_INITIALIZED_BEFORE                       (Components.RTC.getNumVal() << 7 | 1),                     //!< RTC is initialized before
    RTC_TIM_ERROR_ZERO_INTERVAL                            (Components.RTC.getNumVal() << 7 | 2),                     //!< Time is initialized with zero
    RTC_TIM_ERROR_NOT_INITIALIZED                          (Components.RTC.getNumVal() << 7 | 3),                     //!< RTC is not initialized
    RTC_TIM_ERROR_NOT_ENOUGH_DEVICE                        (Components.RTC.getNumVal() << 7 | 4),                     //!< Not available RTC device can be reached.

    SFCP_ERROR_INITIALIZED_BEFORE                          (Components.SFCP.getNumVal() << 7 | 1),                    //!< SFCP driver is already initialized. Uninitalize first.
    SFCP_ERROR_NOT_INITIALIZED                             (Components.SFCP.getNumVal() << 7 | 2),                    //!< SFCP driver is not initialized. Initalize first.
    SFCP_ERROR_NOT_ENOUGH_DEVICE                           (Components.SFCP.getNumVal() << 7 | 3),                    //!< No communication module in board.
    SFCP_ERROR_DEVICE_OPENED_BEFORE                        (Components.SFCP.getNumVal() << 7 | 4),                    //!< Communication handler is already opened for this SFC device.
    SFCP_ERROR_CRC_IS_NOT_SUPPORTED                        (Components.SFCP.getNumVal() << 7 | 5),                    //!< There is no support for CRC options of SFCP yet.

    SPI_ERROR_INITIALIZED_BEFORE                           (Components.SPI.getNumVal() << 7 | 1),                     //!< SPI driver is initialized before.
    SPI_ERROR_NOT_INITIALIZED                              (Components.SPI.getNumVal() << 7 | 2),                     //!< SPI driver is not initialized. initalize first.
    SPI_ERROR_NOT_ENOUGH_DEVICE                            (Components.SPI.getNumVal() << 7 | 3),                     //!< No SPI on board.
    SPI_ERROR_DEVICE_OPENED_BEFORE                         (Components.SPI.getNumVal() << 7 | 4),                     //!< One SPI resource can be only used by one SPI device
    SPI_ERROR_MULTIPLE_SLAVES                              (Components.SPI.getNumVal() << 7 | 5),                     //!< SPI driver only accepts one slave at a time
    SPI_ERROR_DMA_OPEN_FAILED                              (Components.SPI.getNumVal() << 7 | 6),                     //!< SPI driver can not open the dma device needed
    SPI_ERROR_TIMER_OPEN_FAILED                            (Components.SPI.getNumVal() << 7 | 7),                     //!< SPI driver can not open the multi byte transmit timer.

    SYS_ERROR_CLOCK_FAULT                                  (Components.SYS.getNumVal() << 7 | 1),                     //!< System clock module has a problem.
    SYS_ERROR_CLOCK_XT1_FAULT                              (Components.SYS.getNumVal() << 7 | 2),                     //!< Low frequency crystal has a problem.
    SYS_ERROR_CLOCK_XT2_FAULT                              (Components.SYS.getNumVal() << 7 | 3),                     //!< High frequency crystal has a problem.
    SYS_ERROR_CLOCK_DCO_FAULT                              (Components.SYS.getNumVal() << 7 | 4),                     //!< DCO clock source has a problem.

    /**
     * SYS leaves indexes 5 to 9 unassigned, so GetValue returns UNKNOWN for them.
     */
    SYS_ERROR_SVSMH_VOLTAGE_SET_FAILED                     (Components.SYS.getNumVal() << 7 | 10),                    //!< Failed to set high voltage level
    SYS_ERROR_SVSML_VOLTAGE_SET_FAILED                     (Components.SYS.getNumVal() << 7 | 11),                    //!< Failed to set low voltage level
    SYS_ERROR_CORE_VOLTAGE_UP_FAILED                       (Components.SYS.getNumVal() << 7 | 12),                    //!< Failed to set core voltage up to 3.3V.

    BATTERY_ERROR_ADC                                      (Components.BATTERY.getNumVal() << 7 | 1),                 //!< Failed to get battery voltage

    BUTTON_ERROR_CALLBACK_ALLOC_FAILED                     (Components.BUTTON.getNumVal() << 7 | 1),                  //!< Failed to allocate memory for button callback
    /**
     * 0x4000 sets bit 14 to mark a warning rather than an error, so this code is the component
     * bits plus 0x4000 + 10 = 16394. Component bit 7 also lands on bit 14 after the shift, so the
     * flag stays distinct only while component numbers are below 128.
     */
    BUTTON_WARNING_LOCK_FAILED                             (Components.BUTTON.getNumVal() << 7 | 0x4000 | 10),        //!< The button can not be locked while disabled

    BUZZER_ERROR_PWM_ADD_FAILED                            (Components.BUZZER.getNumVal() << 7 | 1),                  //!< PWM driver could not add the buzzer to duty changer
    BUZZER_ERROR_BLINK_OPEN_FAILED                         (Components.BUZZER.getNumVal() << 7 | 2),                  //!< Buzzer can not be opened because Blinker can not be opened

    LED_ERROR_ENUM_PIN_MISMATCH                            (Components.LED.getNumVal() << 7 | 1),                     //!< LED Module does not have corresponding pin with the given leds[index]
    LED_ERROR_BLINK_OPEN_FAILED                            (Components.LED.getNumVal() << 7 | 2),                     //!< Blinker device can not be opened (probably PWM)

    MOTOR_ERROR_PWM_ADD_FAILED                             (Components.MOTOR.getNumVal() << 7 | 1),                   //!< motors could not be added to the driver.
    MOTOR_ERROR_BLINK_OPEN_FAILED                          (Components.MOTOR.getNumVal() << 7 | 2),                   //!< Blinker device can not be opened (probably PWM)

    BUFFER_ERROR_INVALID_PARAMETER                         (Components.BUFFER.getNumVal() << 7 | 1),                  //!< Invalid parameter is given
    BUFFER_ERROR_FULL                                      (Components.BUFFER.getNumVal() << 7 | 2),                  //!< Buffer is full
    BUFFER_ERROR_NO_REMOVAL                                (Components.BUFFER.getNumVal() << 7 | 3),                  //!< Item is not in the buffer
    BUFFER_ERROR_NOT_ENOUGH_MEMORY                         (Components.BUFFER.getNumVal() << 7 | 4),                  //!< Not enough memory in memory manager

    LF_RX_ERROR_NOT_INITIALIZED                            (Components.LF_RX.getNumVal() << 7 | 1),                   //!< LFReceiver is not initialized.
    LF_RX_ERROR_INITIALIZED_BEFORE                         (Components.LF_RX.getNumVal() << 7 | 2),                   //!< LFReceiver is initialized before.
    LF_RX_ERROR_UNEXPECTED_PARAMETERS                      (Components.LF_RX.getNumVal() << 7 | 3),                   //!< PWM driver doesn't allow certain values for the given component.
    LF_RX_ERROR_NOT_ENOUGH_DEVICE                          (Components.LF_RX.getNumVal() << 7 | 4),                   //!< There is no LF Receive device!
    LF_RX_ERROR_DEVICE_OPENED_BEFORE                       (Components.LF_RX.getNumVal() << 7 | 5),                   //!< Error device is opened before for specified component.
    LF_RX_ERROR_DEVICE_NOT_EXISTS                          (Components.LF_RX.getNumVal() << 7 | 6),                   //!< Device is not exist at the specified component
    LF_RX_ERROR_CALLBACK_SET_FAILED                        (Components.LF_RX.getNumVal() << 7 | 7),                   //!< Communication callback could not be set
    LF_RX_ERROR_NOT_IDLE                                   (Components.LF_RX.getNumVal() << 7 | 8),                   //!< LF Receiver is not at idle state.
    LF_RX_ERROR_IDLE                                       (Components.LF_RX.getNumVal() << 7 | 9),                   //!< LF Receiver is at idle state.

    /**
     * AS3933 codes start at index 10, and lower indexes of this component map to UNKNOWN.
     */
    AS3933_ERROR_ALL_ANTENNA_CALIB_FAILED                  (Components.AS3933.getNumVal() << 7 | 10),                  //!< Calibrating all the antennas causes error
    AS3933_ERROR_FIRST_ANTENNA_CALIB_FAILED                (Components.AS3933.getNumVal() << 7 | 11),                  //!< A calibration function returned with an error.
    AS3933_ERROR_RCO_SELF_CALIB_FAILED                     (Components.AS3933.getNumVal() << 7 | 12),                  //!< Self calibration of RCO causes error
    AS3933_ERROR_RCO_SPI_CALIB_FAILED                      (Components.AS3933.getNumVal() << 7 | 13),                  //!< SPI calibration of RCO causes error
    AS3933_ERROR_READ_TIMER_OPEN_FAILED                    (Components.AS3933.getNumVal() << 7 | 14),                  //!< AS3933 driver can not open the read timer
    /**
     * 0xFFFF8000 is a negative int, so the OR sets bit 15 and every bit above it, and the stored
     * value is negative. For a component numbered 5, 640 | 0xFFFF8000 | 1 = 0xFFFF8281 = -32127.
     * GetValue matches only that sign-extended int, and the same bits read as an unsigned 16-bit
     * 0x8281 (33409) give UNKNOWN.
     */
    AS3933_INFO_CALIBRATION                                (Components.AS3933.getNumVal() << 7 | 0xFFFF8000 | 1),     //!< For RCO Self-Calibration, this warning can be raised but this should not be seem on the GUI.

    CIRCULAR_BUFFER_ERROR_INVALID_PARAMETERS               (Components.CIRCULAR_BUFFER.getNumVal() << 7 | 1),         //!< Invalid parameters are given to function.
    CIRCULAR_BUFFER_ERROR_INITIALIZED_BEFORE               (Components.CIRCULAR_BUFFER.getNumVal() << 7 | 2),         //!< Buffer has been initialized before.
    CIRCULAR_BUFFER_ERROR_BUFFER_FULL                      (Components.CIRCULAR_BUFFER.getNumVal() << 7 | 3),         //!< Buffer can not take any new elements.

    DASH7_ERROR_NOT_INITIALIZED                            (Components.DASH7.getNumVal() << 7 | 1),                   //!< Applications should do d7_init() before anything.
    DASH7_ERROR_TX_EIRP_OUT_OF_RANGE                       (Components.DASH7.getNumVal() << 7 | 2),                   //!< EIRP is out of range for D7 standard.
    DASH7_ERROR_ADDRESSING_NOT_SUPPORTED                   (Components.DASH7.getNumVal() << 7 | 3),                   //!< Addressing is not supported by D7 module.
    DASH7_ERROR_UNKNOWN_COMMAND                            (Components.DASH7.getNumVal() << 7 | 4),                   //!< When DASH7 finds a command which does not exist on the command list, it gives this error.
    DASH7_ERROR_COMMAND_NOT_SUPPORTED                      (Components.DASH7.getNumVal() << 7 | 5),                   //!< Command is not supported by D7 module.
    DASH7_ERROR_INVALID_ARGUMENT                           (Components.DASH7.getNumVal() << 7 | 6),                   //!< DASH7 doesn't accept the incoming arguments for a command.
    DASH7_ERROR_INSUFFICIENT_MEMORY                        (Components.DASH7.getNumVal() << 7 | 7),                   //!< DASH7 doesn't have available memory for mandatory items.
    DASH7_ERROR_LENGTH_MISMATCH                            (Components.DASH7.getNumVal() << 7 | 8),                   //!< DASH7 finds length inconsistency.
    DASH7_ERROR_INVALID_ADDRESSING                         (Components.DASH7.getNumVal() << 7 | 9),                   //!< Invalid address in d7p addressing
    DASH7_ERROR_LENGTH_INCONSISTENT                        (Components.DASH7.getNumVal() << 7 | 10),                  //!< Application does not get the DASH7 parameters correctly
    DASH7_ERROR_UNSUPPORTED_FRAME                          (Components.DASH7.getNumVal() << 7 | 11),                  //!< Frame type is not supported by the DASH7 module
    DASH7_ERROR_UNSUPPORTED_ADDRESSING                     (Components.DASH7.getNumVal() << 7 | 12),                  //!< Address type is not supported by the DASH7 module.
    DASH7_ERROR_HOPPING_NOT_SUPPORTED                      (Components.DASH7.getNumVal() << 7 | 13),                  //!< Frequency hopping is not supported by the DASH7 module.
    DASH7_ERROR_CMD_TYPE_NOT_SUPPORTED                     (Components.DASH7.getNumVal() << 7 | 14),                  //!< Command type is not supported by the DASH7 module
    DASH7_ERROR_UNKNOWN_OPCODE                             (Components.DASH7.getNumVal() << 7 | 15),                  //!< OPCODE is not supported
    DASH7_ERROR_ID_MISMATCH                                (Components.DASH7.getNumVal() << 7 | 16),                  //!< ID mismatch for the file ID or dialog ID
    DASH7_ERROR_INSUFFICIENT_LENGTH                        (Components.DASH7.getNumVal() << 7 | 17),                  //!< There is not enough data
    DASH7_ERROR_UDP_CALLBACK_REQUIRED                      (Components.DASH7.getNumVal() << 7 | 18),                  //!< UDP callback is required for further operation
    DASH7_ERROR_FILE_NOT_FOUND                             (Components.DASH7.getNumVal() << 7 | 19),                  //!< File is not found
    DASH7_ERROR_OFFSET_TOO_BIG                             (Components.DASH7.getNumVal() << 7 | 20),                  //!< File offset is more than the file size
    DASH7_ERROR_DIALOG_ID_MISMATCH                         (Components.DASH7.getNumVal() << 7 | 21),                  //!< There is a mismatch between session sequence numbers.
    DASH7_ERROR_WRONG_CRC                                  (Components.DASH7.getNumVal() << 7 | 22),                  //!< CRC is not correct, so the packet should be discarded

    DMA_ERROR_NOT_INITIALIZED                              (Components.DMA.getNumVal() << 7 | 1),                     //!< DMA is not yet initialized.
    DMA_ERROR_INVALID_PARAMETER                            (Components.DMA.getNumVal() << 7 | 2),                     //!< Invalid parameter is given.
    DMA_ERROR_NOT_IDLE                                     (Components.DMA.getNumVal() << 7 | 3),                     //!< DMA required to be idle, but it is not.
    DMA_ERROR_NOT_TRANSFERRING                             (Components.DMA.getNumVal() << 7 | 4),                     //!< DMA must be transferring but it is not.
    DMA_ERROR_NOT_SW_TRIGGER                               (Components.DMA.getNumVal() << 7 | 5),                     //!< DMA should be software trigger controlled
    DMA_ERROR_LENGTH_IS_ODD                                (Components.DMA.getNumVal() << 7 | 6),                     //!< In 16 bit DMA environment, length must be even

    FLASH_ERROR_INVALID_ARGUMENT                           (Components.FLASH.getNumVal() << 7 | 1),                   //!< Invalid argument is given to the function.
    FLASH_ERROR_ADDRESS_OUT_OF_BOUNDS                      (Components.FLASH.getNumVal() << 7 | 2),                   //!< Address goes out of flash boundaries.
    FLASH_ERROR_OPERATION_FAILED                           (Components.FLASH.getNumVal() << 7 | 3),                   //!< Flash operation has failed.

    LFSR_ERROR_NOT_INITIALIZED                             (Components.LFSR.getNumVal() << 7 | 1),                    //!< LFSR has not been initialized.
    LFSR_ERROR_INVALID_POLYNOMIAL                          (Components.LFSR.getNumVal() << 7 | 2),                    //!< Invalid polynomial given.
    LFSR_ERROR_INVALID_BIT_COUNT                           (Components.LFSR.getNumVal() << 7 | 3),                    //!< Invalid bit count given.
    LFSR_ERROR_INVALID_SEED                                (Components.LFSR.getNumVal() << 7 | 4),                    //!< Invalid seed given.
    LFSR_ERROR_INSUFFICIENT_ALLOCATION                     (Components.LFSR.getNumVal() << 7 | 5),                    //!< Memory is not sufficient to store result

    /**
     * Carries the 0x4000 warning bit, so its value is the component bits plus 0x4000 + 10 and
     * never equals an index-only linked-list code.
     */
    LLIST_WARNING_NODE_DELETED                             (Components.LINKED_LIST.getNumVal() << 7 | 0x4000 | 10),   //!< Node is deleted while its data continues to be; user should get and remove the data somehow.
    LLIST_ERROR_NO_LIST_PRESENT                            (Components.LINKED_LIST.getNumVal() << 7 | 1),             //!< User tries to pop node or data from a list which has not been allocated.
    LLIST_ERROR_NO_NODE_PRESENT                            (Components.LINKED_LIST.getNumVal() << 7 | 2),             //!< The list is not empty, but there is no node to remove.
    LLIST_ERROR_NO_DATA_PRESENT                            (Components.LINKED_LIST.getNumVal() << 7 | 3),             //!< The list is not empty, but there is no data to remove.
    LLIST_ERROR_LIST_EMPTY                                 (Components.LINKED_LIST.getNumVal() << 7 | 4),             //!< When there is an attempt to get a node or a data, if the list is empty, this error code is returned.
    LLIST_ERROR_MAX_NODE_REACHED                           (Components.LINKED_LIST.getNumVal() << 7 | 5),             //!< Maximum node capacity reached, this error is normal
    LLIST_ERROR_NODE_NOT_FOUND                             (Components.LINKED_LIST.getNumVal() << 7 | 5),             //!< User tries to remove a node which is not on the list
    LLIST_ERROR_DATA_NOT_FOUND                             (Components.LINKED_LIST.getNumVal() << 7 | 6),             //!< User tries to remove a data which is not on the list
    LLIST_ERROR_NOT_ENOUGH_NODES                           (Components.LINKED_LIST.getNumVal() << 7 | 7),             //!< Linked list driver is not allocated correctly

    MPR121_ERROR_INITIALIZED_BEFORE                        (Components.MPR121.getNumVal() << 7 | 1),                  //!< MPR121 is already initialized.
    MPR121_ERROR_NOT_INITIALIZED                           (Components.MPR121.getNumVal() << 7 | 2),                  //!< MPR121 is not initialized yet.
    MPR121_ERROR_NOT_ENOUGH_DEVICE                         (Components.MPR121.getNumVal() << 7 | 3),                  //!< No MPR121 in board.
    MPR121_ERROR_COM_OPEN_FAILED                           (Components.MPR121.getNumVal() << 7 | 4),                  //!< Communication open is failed.
    MPR121_ERROR_DEVICE_NOT_PRESENT                        (Components.MPR121.getNumVal() << 7 | 5),                  //!< The specified MPR is not on the board. May be wrong device index is given.
    MPR121_ERROR_INVALID_PARAMETER                         (Components.MPR121.getNumVal() << 7 | 6),                  //!< Invalid parameter given.
    MPR121_ERROR_SET_CALLBACK_FAILED                       (Components.MPR121.getNumVal() << 7 | 7),                  //!< Setting callback is failed.
    MPR121_ERROR_CLEAR_CALLBACK_FAILED                     (Components.MPR121.getNumVal() << 7 | 8),                  //!< Clearing callback is failed.
    MPR121_ERROR_CALIBRATION_FAILED                        (Components.MPR121.getNumVal() << 7 | 9),                  //!< Connected electrodes are faulty.
    MPR121_ERROR_INVALID_THRESHOLD                         (Components.MPR121.getNumVal() << 7 | 10),                 //!< Threshold is outside of the range

    /**
     * Warning bit 0x4000 plus index 20 over the touch component bits.
     */
    TOUCH_WARNING_SWIPE_TIMER                              (Components.TOUCH.getNumVal() << 7 | 0x4000 | 20),         //!< Touch driver can timeout waiting for the swiping operation.

    ONE_WIRE_ERROR_DEVICE_IS_NOT_PRESENT                   (Components.ONE_WIRE.getNumVal() << 7 | 1),                //!< Device is not present on the bus.

    RADIO_ERROR_INITIALIZED_BEFORE                         (Components.RADIO.getNumVal() << 7 | 1),                   //!< Radio is initialized before.
    RADIO_ERROR_NOT_INITIALIZED                            (Components.RADIO.getNumVal() << 7 | 2),                   //!< Radio is not initialized. Initialize first.
    RADIO_ERROR_DEVICE_OPENED_BEFORE                       (Components.RADIO.getNumVal() << 7 | 3),                   //!< File handle does not have NULL
    RADIO_ERROR_INVALID_PARAMETER                          (Components.RADIO.getNumVal() << 7 | 4),                   //!< Invalid parameter or configuration mismatch.
    RADIO_ERROR_RECEIVE_NOT_BEGIN                          (Components.RADIO.getNumVal() << 7 | 5),                   //!< Radio has a problem on receive
    RADIO_ERROR_NOT_OPENED                                 (Components.RADIO.getNumVal() << 7 | 6),                   //!< File handle does not have correct file pointer
    RADIO_ERROR_OPENED_BEFORE                              (Components.RADIO.getNumVal() << 7 | 7),                   //!<  There should not be an opened file before.
    RADIO_ERROR_NOT_CONFIGURE                              (Components.RADIO.getNumVal() << 7 | 8),                   //!< Radio chip must be configured before any operation
    RADIO_ERROR_NOT_ENOUGH_BUFFER                          (Components.RADIO.getNumVal() << 7 | 9),                   //!< Buffer given to Radio is not sufficient for an operation
    RADIO_ERROR_STATE                                      (Components.RADIO.getNumVal() << 7 | 10),                  //!< Radio is in unexpected state.
    RADIO_ERROR_LENGTH_TOO_BIG                             (Components.RADIO.getNumVal() << 7 | 11),                  //!<  Radio does not accept length more than 61
    RADIO_ERROR_MSK_MODULATION_BITRATE                     (Components.RADIO.getNumVal() << 7 | 12),                  //!< Radio does not accept bitrate less than 26kHz with MSK modulation.
    RADIO_ERROR_OUT_OF_RANGE                               (Components.RADIO.getNumVal() << 7 | 13),                  //!< Is there enough space for tx_params->length number of data.
    RADIO_ERROR_NOT_IDLE                                   (Components.RADIO.getNumVal() << 7 | 14),                  //!< Radio will move into an operation and it should be IDLE to do this.
    RADIO_ERROR_UNSUPPORTED_MODULATION                     (Components.RADIO.getNumVal() << 7 | 15),                  //!< Radio does not accept any modulation except from MSK or 2FSK.
    RADIO_ERROR_UNSUPPORTED_DATA_RATE                      (Components.RADIO.getNumVal() << 7 | 16),                  //!< Radio does not accept any data rate which is more than 500kHz.
    RADIO_ERROR_UNSUPPORTED_CHANNEL                        (Components.RADIO.getNumVal() << 7 | 17),                  //!< Radio does not accept 60. 868MHz channel (if it is not B+ band).
    RADIO_ERROR_UNSUPPORTED_CCA_THRESHOLD                  (Components.RADIO.getNumVal() << 7 | 18),                  //!< Radio does not accept a threshold which is less than -102dBm
    RADIO_ERROR_NO_TIMER                                   (Components.RADIO.getNumVal() << 7 | 19),                  //!< Radio device needs a timer driver for proper functioning
    RADIO_ERROR_NO_PHY                                     (Components.RADIO.getNumVal() << 7 | 20),                  //!< Radio device needs a phy driver for proper functioning
    RADIO_ERROR_TIMER_OPEN_FAILED                          (Components.RADIO.getNumVal() << 7 | 21),                  //!< Radio driver can not open the timer
    RADIO_ERROR_UNWRITTEN_DATA                             (Components.RADIO.getNumVal() << 7 | 22),                  //!< Radio doesn't read written data
    RADIO_ERROR_NOT_IN_TX                                  (Components.RADIO.getNumVal() << 7 | 23),                  //!< Radio must be TXFIFO_UNDERFLOW state but it is not.
    RADIO_ERROR_INVALID_STATE                              (Components.RADIO.getNumVal() << 7 | 24),                  //!< Operation can not be made on invalid state
    RADIO_ERROR_TX_BUFFER_EMPTY                            (Components.RADIO.getNumVal() << 7 | 25),                  //!< No more packet to get from tx buffer
    RADIO_ERROR_INVALID_OPCODE                             (Components.RADIO.getNumVal() << 7 | 26),                  //!< Radio can not handle an unknown opcode at its receive
    RADIO_ERROR_GDO_TIMEOUT                                (Components.RADIO.getNumVal() << 7 | 27),                  //!< Radio has a problem on transmit back the required information
    RADIO_ERROR_INVALID_MSK_FRACTION                       (Components.RADIO.getNumVal() << 7 | 28),                  //!< Radio does not accept rational fraction of 26/52 for MSK modulation.
    RADIO_ERROR_UNSUPPORTED_PROTOCOL                       (Components.RADIO.getNumVal() << 7 | 40),                  //!< Protocol chosen by the user is not supported.
    RADIO_ERROR_OPEN_FAILED                                (Components.RADIO.getNumVal() << 7 | 41),                  //!< Radio device can not be opened under desired protocol.
    RADIO_ERROR_NO_RADIO                                   (Components.RADIO.getNumVal() << 7 | 42),                  //!< There is no available radio module to open
    RADIO_ERROR_RSSI_TIMER                                 (Components.RADIO.getNumVal() << 7 | 43),                  //!< RSSI timer is not available
    RADIO_ERROR_UNSUPPORTED_COMMAND                        (Components.RADIO.getNumVal() << 7 | 44),                  //!< Command is not supported. Use other access point to do it.
    RADIO_ERROR_INVALID_ARGUMENTS                          (Components.RADIO.getNumVal() << 7 | 45),                  //!< Check your arguments.
    RADIO_ERROR_UNKNOWN_PORT                               (Components.RADIO.getNumVal() << 7 | 46),                  //!< There is no such a port which sends a command to Radio mailbox
    RADIO_ERROR_INVALID_LENGTH                             (Components.RADIO.getNumVal() << 7 | 47),                  //!< Length entered by user is not valid.
    RADIO_ERROR_ALREADY_TRANSMITTING                       (Components.RADIO.getNumVal() << 7 | 49),                  //!< Radio device cannot transmit any data when an incoming packet indication is received.
    RADIO_ERROR_INSUFFICIENT_DATA                          (Components.RADIO.getNumVal() << 7 | 50),                  //!< Not enough data is provided by callback.

    SPIO_ERROR_NOT_ENOUGH_DEVICE                           (Components.SPIO.getNumVal() << 7 | 1),                    //!< No SPIO communication module on board.
    SPIO_ERROR_COM_DEV_OPEN_FAILED                         (Components.SPIO.getNumVal() << 7 | 2),                    //!< participant device can not be opened.
    SPIO_ERROR_COMMUNICATION_FAILED                        (Components.SPIO.getNumVal() << 7 | 3),                    //!< Communication with participant failed.

    TIMER_MS_ERROR_INITIALIZED_BEFORE                      (Components.TIMER_MS.getNumVal() << 7 | 1),                //!< Timer is already initialized.
    TIMER_MS_ERROR_NOT_INITIALIZED                         (Components.TIMER_MS.getNumVal() << 7 | 2),                //!< Timer is not initialized yet.
    TIMER_MS_ERROR_NOT_ENOUGH_DEVICE                       (Components.TIMER_MS.getNumVal() << 7 | 3),                //!< No timer device available.
    TIMER_MS_ERROR_TIMER_REQUEST_FAILED                    (Components.TIMER_MS.getNumVal() << 7 | 4),                //!< Timer device can not be connected
    TIMER_MS_ERROR_PERIOD_IS_TOO_BIG                       (Components.TIMER_MS.getNumVal() << 7 | 5),                //!< Maximum of 200000ms can be given.
    TIMER_MS_ERROR_NO_DEVICE_GIVEN                         (Components.TIMER_MS.getNumVal() << 7 | 6),                //!< Driver does not have a device pointer.

    TIMER_ERROR_INITIALIZED_BEFORE                         (Components.TIMER.getNumVal() << 7 | 1),                   //!< Timer is already initialized.
    TIMER_ERROR_NOT_INITIALIZED                            (Components.TIMER.getNumVal() << 7 | 2),                   //!< Timer is not initialized.
    TIMER_ERROR_NOT_ENOUGH_DEVICE                          (Components.TIMER.getNumVal() << 7 | 3),                   //!< Timer device has not been connected
    TIMER_ERROR_TIMER_REQUEST_FAILED                       (Components.TIMER.getNumVal() << 7 | 4),                   //!< Requested timer is not available.
    TIMER_ERROR_PERIOD_IS_TOO_BIG                          (Components.TIMER.getNumVal() << 7 | 5),                   //!< Maximum of 200000us can be given.

    UART_ERROR_INVALID_PARAMETER                           (Components.UART.getNumVal() << 7 | 1),                    //!< Invalid parameter is given.
    UART_ERROR_ALREADY_RECEIVING                           (Components.UART.getNumVal() << 7 | 2),                    //!< UART is already receiving
    UART_ERROR_ALREADY_TRANSMITTING                        (Components.UART.getNumVal() << 7 | 3),                    //!< UART is already transmitting

    ACK_ERROR_DEVICE_IS_AWAKE                              (Components.ACK.getNumVal() << 7 | 1),                     //!< RFTG is at awake state.
    ACK_ERROR_INVALID_CODE                                 (Components.ACK.getNumVal() << 7 | 2),                     //!< Invalid control code
    ACK_ERROR_TAG_TYPE_MISMATCH                            (Components.ACK.getNumVal() << 7 | 3),                     //!< In load tag type command, currently loaded type and tag type does not match.
    ACK_ERROR_ID_NOT_SET                                   (Components.ACK.getNumVal() << 7 | 4),                     //!< There is no ID set.
    ACK_ERROR_UNKNOWN_INFO_FIELD                           (Components.ACK.getNumVal() << 7 | 5),                     //!< Unknown info field is found.
    ACK_ERROR_ACTION_NOT_FOUND                             (Components.ACK.getNumVal() << 7 | 10),                    //!< Device does not have the given action parameter index
    ACK_ERROR_BATTERY_LEVEL_TOO_BIG                        (Components.ACK.getNumVal() << 7 | 14),                    //!< Voltage is too big for the battery level to be processed.
    ACK_ERROR_BATTERY_INCONSISTENT_VOLTAGE                 (Components.ACK.getNumVal() << 7 | 15),                    //!< Returned battery is outside the range
    ACK_ERROR_BOOTLOADER_UNKNOWN_OPCODE                    (Components.ACK.getNumVal() << 7 | 18),                    //!< Unknown opcode is found for bootloader
    ACK_ERROR_BOOTLOADER_ALREADY_UPGRADING                 (Components.ACK.getNumVal() << 7 | 19),                    //!< Already upgrading, be careful about restarting the operation
    ACK_ERROR_BOOTLOADER_INVALID_CODE                      (Components.ACK.getNumVal() << 7 | 20),                    //!< Error is encountered when the module status is checked
    ACK_ERROR_BOOTLOADER_INVALID_VERSION                   (Components.ACK.getNumVal() << 7 | 21),                    //!< Error version string is submitted for the metadata for bootloader
    ACK_ERROR_BOOTLOADER_SAME_VERSION                      (Components.ACK.getNumVal() << 7 | 22),                    //!< Trying to load same version while upgrading.
    ACK_ERROR_BOOTLOADER_NOT_UPGRADING                     (Components.ACK.getNumVal() << 7 | 23),                    //!< Bootloader is in no-upgrading state.
    ACK_ERROR_BOOTLOADER_INVALID_ADDRESS                   (Components.ACK.getNumVal() << 7 | 24),                    //!< Address does not belong to flash memory space in device
    ACK_ERROR_BOOTLOADER_DATA_OVERFLOW                     (Components.ACK.getNumVal() << 7 | 25),                    //!< Data is more than missing lengths
    ACK_ERROR_BOOTLOADER_VERIFY_CODE_MISMATCH              (Components.ACK.getNumVal() << 7 | 26),                    //!< user verified the code and it was wrong, check the code and send again
    ACK_ERROR_IR_RX_UNSUPPORTED_PROTOCOL                   (Components.ACK.getNumVal() << 7 | 30),                    //!< error on load protocol
    ACK_ERROR_IR_RX_UNKNOWN_PROTOCOL                       (Components.ACK.getNumVal() << 7 | 31),                    //!< error on load protocol
    ACK_ERROR_PACKET_UNKNOWN_ID                            (Components.ACK.getNumVal() << 7 | 32),                    //!< Communication does not support this device id.
    ACK_ERROR_RADIO_OPERATION_UNDERWAY                     (Components.ACK.getNumVal() << 7 | 35),
    ACK_ERROR_RADIO_UNSUPPORTED_PROTOCOL                   (Components.ACK.getNumVal() << 7 | 36),
    ACK_ERROR_RADIO_UNKNOWN_PROTOCOL                       (Components.ACK.getNumVal() << 7 | 37),                    //!< error on load protocol
    ACK_ERROR_RADIO_INVALID_RETRY_COUNT                    (Components.ACK.getNumVal() << 7 | 38),
    ACK_ERROR_RADIO_INVALID_RANDOM_MIN                     (Components.ACK.getNumVal() << 7 | 39),
    ACK_ERROR_RADIO_INVALID_RANDOM_MAX                     (Components.ACK.getNumVal() << 7 | 40),
    ACK_ERROR_BLE_INVALID_CONFIG                           (Components.ACK.getNumVal() << 7 | 46),                    //!< didn't call the radioConfig function on the module

    HASH_ERROR_INVALID_PARAMETER                           (Components.HASH.getNumVal() << 7 | 1),                    //!< Invalid input parameters

    /**
     * The hex indexes 0x14 to 0x17 are 20 to 23 in decimal, and indexes 1 to 19 of this component
     * map to UNKNOWN.
     */
    MMA8453_ERROR_INVALID_RANGE                            (Components.MMA8453.getNumVal() << 7 | 0x14),              //!< Range should be limited to 4G.
    MMA8453_ERROR_INVALID_RESOLUTION                       (Components.MMA8453.getNumVal() << 7 | 0x15),              //!< 8 or 12 bit resolution are allowable.
    MMA8453_ERROR_INVALID_DATA_RATE                        (Components.MMA8453.getNumVal() << 7 | 0x16),              //!< Data rate must be between 1Hz -800Hz.
    MMA8453_ERROR_INVALID_POWER_MODE                       (Components.MMA8453.getNumVal() << 7 | 0x17),              //!<  Power mode must be one of the following: ACCELEROMETER_POWER_MODE_NORMAL, ACCELEROMETER_POWER_MODE_LOW_NOISE_LOW_POWER, ACCELEROMETER_POWER_MODE_HIGH_RESOLUTION, ACCELEROMETER_POWER_MODE_LOW_POWER

    BOOTLOADER_FLASH_ERROR_ADDRESS_OUT_OF_RANGE            (Components.BOOTLOADER_FLASH.getNumVal() << 7 | 2),        //!< Address is out of range for the module flash.
    BOOTLOADER_FLASH_ERROR_NOT_START_OF_SECTOR             (Components.BOOTLOADER_FLASH.getNumVal() << 7 | 3),        //!< Address for erasing is not an exact value where a sector starts.
    BOOTLOADER_FLASH_ERROR_LENGTH_TOO_MUCH                 (Components.BOOTLOADER_FLASH.getNumVal() << 7 | 5),        //!< Given length is more than data size.
    BOOTLOADER_FLASH_ERROR_ADDRESS_NOT_SET                 (Components.BOOTLOADER_FLASH.getNumVal() << 7 | 8),        //!< Address is required to continue op-op.
    BOOTLOADER_FLASH_ERROR_ERASE_FAILED                    (Components.BOOTLOADER_FLASH.getNumVal() << 7 | 9),        //!< Erase operation failed. check the buffer!
    BOOTLOADER_FLASH_ERROR_WRITE_FAILED                    (Components.BOOTLOADER_FLASH.getNumVal() << 7 | 10),       //!< Write operation failed. check the buffer!
    BOOTLOADER_FLASH_ERROR_LENGTH_IS_ODD                   (Components.BOOTLOADER_FLASH.getNumVal() << 7 | 11),       //!< Length should be even for Flash write process
    BOOTLOADER_FLASH_ERROR_SECTOR_NOT_FOUND                (Components.BOOTLOADER_FLASH.getNumVal() << 7 | 13),       //!< Sector is not found on the module memory.
    BOOTLOADER_FLASH_ERROR_ADDRESS_IS_ODD                  (Components.BOOTLOADER_FLASH.getNumVal() << 7 | 14),       //!< Address should be even in 16-bit architecture
    BOOTLOADER_FLASH_ERROR_VERIFY_CODE_MISMATCH            (Components.BOOTLOADER_FLASH.getNumVal() << 7 | 15),       //!< Verification code is wrong, check the code of the user

    UPGRADE_ERROR_WRONG_CRC                                (Components.BOOTLOADER.getNumVal() << 7 | 1),              //!< CRC of the firmware packet is wrong. Reallocate again
    UPGRADE_ERROR_LENGTH_NOT_EXPECTED                      (Components.BOOTLOADER.getNumVal() << 7 | 6),              //!< Length of the buffer is not expected size.
    UPGRADE_ERROR_NO_DATA                                  (Components.BOOTLOADER.getNumVal() << 7 | 7),              //!< Network layer didn't report any data
    UPGRADE_ERROR_UNKNOWN_OP_CODE                          (Components.BOOTLOADER.getNumVal() << 7 | 8),              //!< Unknown op code has been issued for bootloader engine
    UPGRADE_ERROR_UNEXPECTED_LENGTH                        (Components.BOOTLOADER.getNumVal() << 7 | 9),              //!< Module is in waiting MD part, but got packet with improper length
    UPGRADE_ERROR_NO_DATA_LOADED                           (Components.BOOTLOADER.getNumVal() << 7 | 12),             //!< User wants to verify the code but no data is uploaded.
    UPGRADE_ERROR_VERIFICATION_FAILED                      (Components.BOOTLOADER.getNumVal() << 7 | 13),             //!< Firmware verification is failed.

    /**
     * These are raw ISO-DEP status words with SW1 in the high byte and SW2 in the low byte, not
     * the component layout. They share the int range with built codes, so a component whose
     * shifted value lands on one of these words would give two constants the same value, and
     * GetValue would return the one declared first.
     */
    NFC4_ERROR_CODE_SUCCESS                                (0x9000),                                                  //!< 0x9000, 0x9000 is success operation status word for NFC ISO-DEP protocol.
    NFC4_ERROR_END_OF_FILE_REACHED                         (0x6282),                                                  //!< End of file reached
    NFC4_ERROR_FILE_INVALIDATED                            (0x6283),                                                  //!< The file is deactivated, abort transaction

    /**
     * 0x6400 and 0x6500 carry an SW2 of zero and are matched as whole 16-bit values, so a reply
     * such as 0x6401 resolves to UNKNOWN.
     */
    NFC4_ERROR_EXECUTION                                   (0x6400),                                                  //!< Command failed, retry command later

    NFC4_ERROR_MEMORY                                      (0x6500),                                                  //!< Customised error code. Shown for all memory failures on NDEF file
    NFC4_ERROR_SECURITY_NOT_SATISFIED                      (0x6982),                                                  //!< Security status not satisfied
    NFC4_ERROR_CONDITIONS_NOT_SATISFIED                    (0x6985),                                                  //!< Should be second command of password authentication

    NFC4_ERROR_FUNCTION_NOT_SUPPORTED                      (0x6A81),                                                  //!< Shown instead of 0x6A81
    NFC4_ERROR_FILE_NOT_FOUND                              (0x6A82),                                                  //!< File does not exist
    NFC4_ERROR_NOT_ENOUGH_MEMORY                           (0x6A84),                                                  //!< Shown instead of 0x6A84
    NFC4_ERROR_INCORRECT_PARAMS                            (0x6A86),                                                  //!< Errors on p1p2 and length data
    NFC4_ERROR_LC_INCONSISTENT_WITH_P1P2                   (0x6A87),                                                  //!< Shown instead of 0x6A87

    MEM_24LC_ERROR_INVALID_BUFFER                          (Components.MEM_24LC.getNumVal() << 7 | 1),                //!< Buffer pointer to write is set.

    MEMORY_ERROR_INVALID_PARAMETERS                        (Components.MEMORY.getNumVal() << 7 | 1),                  //!< Invalid parameters are given.
    MEMORY_ERROR_NOT_ENOUGH_DEVICE                         (Components.MEMORY.getNumVal() << 7 | 2),                  //!< Not enough disk drives for this operation.
    MEMORY_ERROR_COM_OPEN_FAILED                           (Components.MEMORY.getNumVal() << 7 | 3),                  //!< Given id might be wrong.
    MEMORY_ERROR_ADDRESS_OUT_OF_RANGE                      (Components.MEMORY.getNumVal() << 7 | 4),                  //!< Given address is out of memory range.
    MEMORY_ERROR_BLOCK_OUT_OF_RANGE                        (Components.MEMORY.getNumVal() << 7 | 5),                  //!< There are no blocks available.
    MEMORY_ERROR_LENGTH_NOT_REPRESENTABLE                  (Components.MEMORY.getNumVal() << 7 | 6),                  //!< Selected length is not even
    MEMORY_ERROR_BUFFER_IS_EMPTY                           (Components.MEMORY.getNumVal() << 7 | 7),                  //!< Buffer is empty

    SHT21_ERROR_INVALID_PARAMETER                          (Components.SHT_21.getNumVal() << 7 | 1),                  //!< Given parameters are not valid.
    SHT21_ERROR_NOT_ENOUGH_DEVICE                          (Components.SHT_21.getNumVal() << 7 | 2),                  //!< No SHT module is present.
    SHT21_ERROR_COM_OPEN_FAILED                            (Components.SHT_21.getNumVal() << 7 | 3),                  //!< Given ID might be wrong.
    SHT21_ERROR_INVALID_SENSOR_TYPE                        (Components.SHT_21.getNumVal() << 7 | 4),                  //!< Given sensor type is not set for the related device.
    SHT21_ERROR_WRONG_CRC                                  (Components.SHT_21.getNumVal() << 7 | 5),                  //!< CRC does not match with the read value. Stabilization time might be increased.
    SHT21_ERROR_NOT_IDLE                                   (Components.SHT_21.getNumVal() << 7 | 6),                  //!< SHT21 must be IDLE state but it is not.
    SHT21_ERROR_INVALID_STATE                              (Components.SHT_21.getNumVal() << 7 | 7),                  //!< Operation can not be made at invalid state

    SENSOR_ERROR_INVALID_SENSOR_TYPE                       (Components.SENSOR.getNumVal() << 7 | 1),                  //!< Application did not give attributes for the corresponding sensor.

    /**
     * Index 11 continues the MPR121 block declared further up. A new MPR121 code must take an
     * index used in neither place, since equal values resolve to whichever is declared first.
     */
    MPR121_ERROR_TIMER_OPEN_FAILED                         (Components.MPR121.getNumVal() << 7 | 11),                 //!< MPR121 driver can not open the timer needed

    MODULE_ERROR_UNEXPECTED                                (Components.MODULE.getNumVal() << 7 | 1),                  //!< This error should never occur.
    MODULE_ERROR_INVALID_PARAMETERS                        (Components.MODULE.getNumVal() << 7 | 2),                  //!< Given parameters can cause undesired module behaviour.
    MODULE_ERROR_CBUF_OPEN_FAILED                          (Components.MODULE.getNumVal() << 7 | 3),                  //!< Module can not open a circular data buffer.
    MODULE_ERROR_INSUFFICIENT_MEMORY                       (Components.MODULE.getNumVal() << 7 | 4),                  //!< Module does not have sufficient memory to work properly.
    MODULE_ERROR_INSUFFICIENT_CAPACITY                     (Components.MODULE.getNumVal() << 7 | 5),                  //!< Size of callback functions array is more than module capacity.

    REMOTE_ERROR_UNKNOWN                                   (Components.REMOTE.getNumVal() << 7 | 1),                  //!< Unknown error
    REMOTE_ERROR_UNSUPPORTED_PROTOCOL                      (Components.REMOTE.getNumVal() << 7 | 2),                  //!< communication protocol is not supported
    REMOTE_ERROR_INVALID_DATA_ID                           (Components.REMOTE.getNumVal() << 7 | 3),                  //!< Data id to get value is unknown
    REMOTE_ERROR_INVALID_DATA_LENGTH                       (Components.REMOTE.getNumVal() << 7 | 4),                  //!< Length of data given is mismatch with payload length
    REMOTE_ERROR_UNKNOWN_DATA_ID                           (Components.REMOTE.getNumVal() << 7 | 5),                  //!< Data id to change is unknown
    REMOTE_ERROR_DATA_ID_EXISTS                            (Components.REMOTE.getNumVal() << 7 | 6),                  //!< Data id to add is already exists
    REMOTE_ERROR_DATA_BUFFER_FULL                          (Components.REMOTE.getNumVal() << 7 | 7),                  //!< Unable to add any new data
    REMOTE_ERROR_MAX_ID_LIST_EXCEED                        (Components.REMOTE.getNumVal() << 7 | 8),                  //!< Too many ids in request
    REMOTE_ERROR_ID_BUFFER_FULL                            (Components.REMOTE.getNumVal() << 7 | 9),                  //!< Buffer is full for id request and more data can not be filled
    REMOTE_ERROR_ID_LINK_BUFFER_FULL                       (Components.REMOTE.getNumVal() << 7 | 10),                 //!< Not possible to create new link node
    REMOTE_ERROR_UNKNOWN_DEVICE_ID                         (Components.REMOTE.getNumVal() << 7 | 11),                 //!< Un-linked device id in link node
    REMOTE_ERROR_UNKNOWN_DEVICE_ID_LINK                    (Components.REMOTE.getNumVal() << 7 | 12),                 //!< Un-linked device id in link node
    REMOTE_ERROR_OLD_LINK                                  (Components.REMOTE.getNumVal() << 7 | 13),                 //!< Old device link is found
    REMOTE_ERROR_INVALID_ID                                (Components.REMOTE.getNumVal() << 7 | 14),                 //!< Device is not member
    REMOTE_ERROR_UNKNOWN_DEVICE_MASK                       (Components.REMOTE.getNumVal() << 7 | 15),                 //!< Un-linked device mask
    REMOTE_ERROR_UNKNOWN_DEVICE_MASK_LINK                  (Components.REMOTE.getNumVal() << 7 | 16),                 //!< Un-linked device mask in link node
    REMOTE_ERROR_MAX_MASK_LIST_EXCEED                      (Components.REMOTE.getNumVal() << 7 | 17),                 //!< Too many masks in request
    REMOTE_ERROR_INVALID_MASK                              (Components.REMOTE.getNumVal() << 7 | 18),                 //!< Device was not member
    REMOTE_ERROR_MASK_BUFFER_FULL                          (Components.REMOTE.getNumVal() << 7 | 19),                 //!< Buffer is full for mask request
    REMOTE_ERROR_MASK_LINK_BUFFER_FULL                     (Components.REMOTE.getNumVal() << 7 | 20),                 //!< Not possible to create new link node
    REMOTE_ERROR_DATA_ID_MISMATCH                          (Components.REMOTE.getNumVal() << 7 | 21),                 //!< Data id mismatch in memory data buffer

    LP55_ERROR_INVALID_PARAMETER                           (Components.LP_55.getNumVal() << 7 | 1),                   //!< Invalid parameter passed
    LP55_ERROR_WRONG_I2C_NO                                (Components.LP_55.getNumVal() << 7 | 2),                   //!< Wrong I2C number given
    LP55_ERROR_NOT_ENOUGH_DEVICE                           (Components.LP_55.getNumVal() << 7 | 3),                   //!< No LP55 on board
    LP55_ERROR_COM_OPEN_FAILED                             (Components.LP_55.getNumVal() << 7 | 4),                   //!< LP55 could not be opened
    LP55_ERROR_LENGTH_TOO_BIG                              (Components.LP_55.getNumVal() << 7 | 5),                   //!< Given data length is too big

    RGB_ERROR_INVALID_RGB_INPUT                            (Components.RGB.getNumVal() << 7 | 1),                     //!< Invalid input for setRGB function


    /**
     * Fallback returned by GetValue for any unmatched int. 0xFFFF is 65535 as an int, so it does
     * not equal the -1 that 0xFFFF becomes when read as a Java short.
     */
    UNKNOWN                                 (0xFFFF);

    /**
     * Set only by the constructor and read through getNumVal and Compare.
     */
    private int numVal;

    ErrorCodes(int numVal) {
        this.numVal = numVal;
    }

    /**
     * Returns the int exactly as built, including any warning bit or sign bits. Passing it back to
     * GetValue unchanged recovers the constant.
     */
    public int getNumVal() {
        return numVal;
    }

    /**
     * Plain int equality with no masking, so the 0x4000 warning bit and the sign bits must match
     * as well.
     */
    public boolean Compare(int code) { return (numVal == code); }

    /**
     * Linear scan in declaration order where the first constant whose value equals id wins, so
     * when two constants share a value the later one is never returned. The result is never null,
     * and any unmatched int, including negative ones, yields UNKNOWN. values() builds a new array
     * on every call, so each lookup copies and scans all constants.
     */
    public static ErrorCodes GetValue(int id){
        for(ErrorCodes error : ErrorCodes.values()){if(error.Compare(id)){return error;}}
        return UNKNOWN;
    }
}
