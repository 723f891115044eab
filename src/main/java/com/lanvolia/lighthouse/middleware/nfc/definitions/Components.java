package com.lanvolia.lighthouse.middleware.nfc.definitions;

/**
 * Components
 */
public enum Components {
    /**
     * None
     */
    NONE(0x00),
    /**
     * System
     */
    SYS(0x01),
    /**
     * GPIO
     */
    PIO(0x02),
    /**
     * Timer
     */
    TIMER(0x03),
    /**
     * Input capture
     */
    CAPTURE(0x04),
    /**
     * Pulse Width Modulation
     */
    PWM(0x05),
    /**
     * Real-Time Clock
     */
    RTC(0x06),
    /**
     * ADC
     */
    ADC(0x07),
    /**
     * UART
     */
    UART(0x08),
    /**
     * I2C
     */
    I2C(0x09),
    /**
     * SPI
     */
    SPI(0x0A),
    /**
     * DMA
     */
    DMA(0x0B),
    /**
     * Radio
     */
    RADIO(0x0C),
    /**
     * Flash
     */
    FLASH(0x0D),
    /**
     * Random number generator
     */
    RNG(0x14),
    /**
     * One-wire algorithm
     */
    ONE_WIRE(0x15),
    /**
     * Millisecond-resolution timer
     */
    TIMER_MS(0x16),
    /**
     * LED blink
     */
    BLINK (0x17),
    /**
     * Bootloader
     */
    BOOTLOADER(0x23),
    /**
     * Bootloader flash
     */
    BOOTLOADER_FLASH(0x24),
    /**
     * Acceleration sensor
     */
    ACC(0x28),
    /**
     * Infrared receiver
     */
    IR_RX(0x29),
    /**
     * IR transmitter
     */
    IR_TX(0x2A),
    /**
     * LF receiver
     */
    LF_RX(0x2B),
    /**
     * LF transmitter
     */
    LF_TX(0x2C),
    /**
     * NFC tag
     */
    NFC(0x2D),
    /**
     * Touch sensor
     */
    TOUCH(0x2E),
    /**
     * Temperature sensor
     */
    TEMPERATURE(0x2F),
    /**
     * SPIO
     */
    SPIO(0x30),
    /**
     * Memory
     */
    MEMORY(0x31),
    /**
     * Ambient light sensor
     */
    AMBIANCE(0x32),
    /**
     * Humidity sensor
     */
    HUMIDITY(0x33),
    /**
     * AS3933
     */
    AS3933(0x3C),
    /**
     * AS3953
     */
    AS3953(0x3D),
    /**
     * MMA8453
     */
    MMA8453(0x3E),
    /**
     * MPR121
     */
    MPR121(0x3F),
    /**
     * DS18
     */
    DS18S(0x40),
    /**
     * 24LC
     */
    MEM_24LC(0x41),
    /**
     * SHT21
     */
    SHT_21(0x42),
    /**
     * LTR303
     */
    LTR_303(0x43),
    /**
     * LP55
     */
    LP_55(0x44),
    /**
     * RN4020
     */
    RN_4020(0x45),
    /**
     * CC2650
     */
    CC_2650(0x46),

    /**
     * Circular buffer
     */
    CIRCULAR_BUFFER(0x50),
    /**
     * Linked list
     */
    LINKED_LIST(0x51),
    /**
     * SFCP
     */
    SFCP(0x52),
    /**
     * NFC4
     */
    NFC4(0x53),
    /**
     * RF
     */
    RF_BORDA(0x54),
    /**
     * Dash7
     */
    DASH7(0x55),
    /**
     * Linear-feedback shift register
     */
    LFSR(0x56),
    /**
     * Module
     */
    MODULE(0x64),
    /**
     * Ack pattern
     */
    ACK(0x65),
    /**
     * Module status
     */
    STATUS(0x66),
    /**
     * Buffer manager
     */
    BUFFER(0x67),
    /**
     * Power source
     */
    POWER_SOURCE(0x68),
    /**
     * Hashing algorithm
     */
    HASH(0x69),
    /**
     * Remote sensor object
     */
    REMOTE(0x6B),
    /**
     * Radio physical layer
     */
    RADIO_PHY(0x6C),
    /**
     * Battery component
     */
    BATTERY(0x6E),
    /**
     * Button
     */
    BUTTON(0x6F),
    /**
     * Switch
     */
    SWITCH(0x70),
    /**
     * PIR
     */
    PIR(0x71),
    /**
     * IR LEDS
     */
    IR_LEDS(0x72),
    /**
     * Generic sensor
     */
    SENSOR(0x73),

    /**
     * LED
     */
    LED(0x78),
    /**
     * Buzzer
     */
    BUZZER(0x79),
    /**
     * Motor control
     */
    MOTOR(0x7A),
    /**
     * RGB
     */
    RGB(0x7B),
    /**
     * BLE
     */
    BLE(0x7C),

    /**
     * Unknown ID
     */
    UNKNOWN(255);

    /**
     * Component id as carried in messages. Ids are sparse. Gaps such as 0x0E to 0x13 or 0x57 to
     * 0x63 have no constant and resolve to UNKNOWN.
     */
    private int numVal;

    Components(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    /**
     * Compare this component to another
     * @param i Other component
     * @return True if equal, false otherwise.
     */
    public boolean Compare(int i)
    {
        // The comparison is against an int. A byte read from a message must be masked with 0xFF
        // before UNKNOWN's 255 can match; a sign-extended byte would arrive as -1.
        return this.numVal == i;
    }

    /**
     * Get the component for this ID
     * @param id Component ID
     * @return Component
     */
    public static Components GetValue(int id) {
        // Linear scan of values(), which returns a fresh copy of the constants on every call. The
        // cost grows with the number of constants and is paid on each lookup.
        for (Components type : Components.values()) {
            if (type.Compare(id))
            {
                return type;
            }
        }

        // Fallback for unlisted ids. UNKNOWN is also the constant for 255, so callers cannot tell
        // an unlisted id from an explicit 255.
        return Components.UNKNOWN;
    }
}
