/*
 * Parses textual IPv4 and IPv6 addresses into raw byte arrays and returns null for any malformed
 * input. The isIPv4Address and isIPv6Address checks simply test for a non-null parse. parseIPv6
 * reuses parseIPv4 for a dotted tail. When the 16 parsed bytes form an IPv4-mapped address,
 * parseIPv6 returns only the 4 IPv4 bytes, so callers may get either 4 or 16 bytes back.
 */
package com.yy.mobile.util;

public class IPAddressUtil {
	public static final int IPV4_LENGTH = 4;

	public static final int IPV6_LENGTH = 16;
	
	public static final int ADDRESS_KIND = 2;
	
    /**
     * 校验字符串是否为合法的IPv4地址
     */
    public static boolean isIPv4Address(String input) {
  		return parseIPv4(input) != null;
  	}

  	public static boolean isIPv6Address(String input) {
  		return parseIPv6(input) != null;
  	}

    
    public static byte[] parseIPv4(String ip) {
    	// An empty string is rejected here, while a null string throws NullPointerException when
    	// its length is read.
    	if (ip.length() == 0) {
    		return null;
    	}
    	
        byte[] bytes = new byte[IPV4_LENGTH];
        // The -1 limit keeps trailing empty parts, so "1.2.3." yields four parts whose last one is
        // empty; parseInt then throws and the method returns null.
        String[] parts = ip.split("\\.", -1);
        try {
            if (parts.length != IPV4_LENGTH) {
                return null;
            }

            for (int i = 0; i < IPV4_LENGTH; i++) {
                // Integer.parseInt accepts a leading sign, so signed parts are refused explicitly.
                // Leading zeros still pass, so "010" is read as 10.
                if (parts[i].startsWith("+") || parts[i].startsWith("-")) return null;
                long l = Integer.parseInt(parts[i]);
                if (l < 0 || l > 255) return null;

                // Values above 127 wrap into negative Java bytes; for example, 200 is stored as
                // -56.
                bytes[i] = (byte) (l & 0xFF);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return bytes;
    }

    public static byte[] parseIPv6(String ip) {
    	// The shortest text that can succeed is "::".
    	if (ip.length() < 2) {
    		return null;
    	}
    	
    	char[] ip_array = ip.toCharArray();
        byte[] buf = new byte[IPV6_LENGTH];

        int oi = 0;
        // byte offset where "::" was seen, -1 if none
        int colon_pos = -1;
        int ip_len = ip_array.length;
        int scope_char = ip.indexOf("%");

        // A "%" with nothing after it is rejected. Otherwise, parsing stops at the "%" and the
        // scope suffix is ignored.
        if (scope_char == ip_len - 1) {
            return null;
        }

        // An Inet6Address can be made out of a scope suffix, so strip that off.
        if (scope_char != -1) {
            ip_len = scope_char;
        }

        int i = 0;
        // A leading colon must be part of "::". Skipping the first colon lets the second one be
        // handled as the "::" marker, because no hex digit has been seen yet.
        if (ip_array[0] == ':') {
            if (ip_array[1] != ':') {
                return null;
            }
            i += 1;
        }

        int word_start = i;
        int word_value = 0;
        boolean saw_xdigit = false;
        while (i < ip_len) {
            char ch = ip_array[i++];
            int digit_value = Character.digit(ch, 16);
            if (digit_value != -1) {
                // Each hex digit shifts the group left by four bits. A group such as "10000"
                // reaches 0x10000 and is rejected, while "00000" stays 0 and is accepted.
                word_value = (word_value << 4) | digit_value;
                if (word_value > 0xffff) {
                    return null;
                }
                saw_xdigit = true;
                continue;
            }
            if (ch == ':') {
                // A colon seen before any digit of the current group can only be the second colon
                // of "::". Its byte offset is remembered so the zero run can be inserted later.
                word_start = i;
                if (!saw_xdigit) {
                    // only one "::" is allowed
                    if (colon_pos != -1) {
                        return null;
                    }
                    colon_pos = oi;
                    continue;
                }
                // A single trailing colon after a group, as in "1::2:", is invalid.
                if (i == ip_len) {
                    return null;
                }
                // A ninth group would overflow the 16-byte buffer.
                if (oi + 2 > IPV6_LENGTH) {
                    return null;
                }
                buf[oi++] = (byte) ((word_value >> 8) & 0xff);
                buf[oi++] = (byte) (word_value & 0xff);
                word_value = 0;
                saw_xdigit = false;
                continue;
            }
            // The dotted tail is reparsed from the start of the current group as decimal, so the
            // hex digits already accumulated for it are discarded. It needs four free bytes.
            if (ch == '.' && (oi + IPV4_LENGTH) <= IPV6_LENGTH) {
                // Parse out a embedded IPv4 address.
                String ipv4_str = ip.substring(word_start, ip_len);

                // the embedded IPv4 address must contain exactly three dots
                int dot_count = 0;
                int dot_index = 0;
                while ((dot_index = ipv4_str.indexOf('.', dot_index)) != -1) {
                    dot_count++;
                    dot_index++;
                }
                if (dot_count != 3) {
                    return null;
                }
                byte[] ipv4_value = parseIPv4(ipv4_str);
                if (ipv4_value == null) {
                    return null;
                }
                for (int x = 0; x < IPV4_LENGTH; ++x) {
                    buf[oi++] = ipv4_value[x];
                }
                // Clearing the flag stops the final-group flush below from writing the discarded
                // hex value.
                saw_xdigit = false;
                break;
            }
            return null;
        }

        // The last group has no colon after it, so its two bytes are written here.
        if (saw_xdigit) {
            if (oi + 2 > IPV6_LENGTH) {
                return null;
            }

            buf[oi++] = (byte) ((word_value >> 8) & 0xff);
            buf[oi++] = (byte) (word_value & 0xff);
        }

        if (colon_pos != -1) {
            // In "1::2", parsing writes the bytes 00 01 00 02, so oi is 4, colon_pos is 2 and
            // tail_size is 2. The loop then moves 00 02 to bytes 14 and 15 and zeroes bytes 2 and
            // 3.
            int tail_size = oi - colon_pos;
            // If eight groups were already written, "::" would stand for no groups, and that is
            // rejected.
            if (oi == IPV6_LENGTH) {
                return null;
            }
            // Shift the bytes after "::" to the very end and zero the gap.
            for (int h = 1; h <= tail_size; ++h) {
                // Copying from the last byte backwards keeps the source bytes intact even when the
                // source and destination ranges overlap.
                buf[IPV6_LENGTH - h] = buf[colon_pos + tail_size - h];
                buf[colon_pos + tail_size - h] = 0;
            }
            oi = IPV6_LENGTH;
        }
        // Without "::", the text must supply exactly eight groups (16 bytes).
        if (oi != IPV6_LENGTH) {
            return null;
        }
        byte[] buf2 = extractMappedIPv4(buf);

        if (null != buf2) {
            return buf2;
        }
        return buf;
    }
    
    public static byte[] extractMappedIPv4(byte[] buf) {
        if (isIPv4MappedAddress(buf)) {
	        byte ipv4[] = new byte[4];
	
	        // The embedded IPv4 address occupies the last four bytes, 12 to 15.
	        System.arraycopy(buf, 12, ipv4, 0, 4);
	        return ipv4;
        }
        return null;
      }
    
    /**
     * Returns a boolean indicating whether the given byte array represents an IPv4 mapped ipv6
     * address. ipv6 addresses of this type have the following format: 0:0:0:0:0:FFFF:a.b.c.d
     */
    public static boolean isIPv4MappedAddress(byte buf[]) {
    	// Either it is a V4 address anyway, or it's not a mapped address.
        if (buf.length < 16) {
	        return false;
        }

        // The first ten bytes must be zero and bytes 10 and 11 must be 0xff. The (byte) cast is
        // needed because the int 0xff is 255, whereas the stored byte reads as -1.
        if ((buf[0] != 0x00) || (buf[1] != 0x00) || 
            (buf[2] != 0x00) || (buf[3] != 0x00) ||
            (buf[4] != 0x00) || (buf[5] != 0x00) ||
            (buf[6] != 0x00) || (buf[7] != 0x00) ||
            (buf[8] != 0x00) || (buf[9] != 0x00) ||
            (buf[10] != (byte)0xff) ||
            (buf[11] != (byte)0xff)) {
        	return false;
        }
        return true;
    }
}
